package ovh.corail.tombstone.helper;

import java.time.LocalDate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class TimeHelper {
    /**
     * The event of the current date, replaced on a client by the one the server sends at login.
     */
    private static SpecialEvent specialEvent = SpecialEvent.of(LocalDate.now());

    public enum SpecialEvent {
        NONE, HALLOWEEN, CHRISTMAS, APRIL_FOOLS;

        /**
         * Halloween from October 20 to November 3, Christmas from December 20 to January 3, April
         * Fools' Day on April 1.
         */
        static SpecialEvent of(LocalDate date) {
            int day = date.getDayOfMonth();
            return switch (date.getMonth()) {
                case OCTOBER -> day >= 20 ? HALLOWEEN : NONE;
                case NOVEMBER -> day <= 3 ? HALLOWEEN : NONE;
                case DECEMBER -> day >= 20 ? CHRISTMAS : NONE;
                case JANUARY -> day <= 3 ? CHRISTMAS : NONE;
                case APRIL -> day == 1 ? APRIL_FOOLS : NONE;
                default -> NONE;
            };
        }

        public static SpecialEvent byId(int id) {
            return id >= 0 && id < values().length ? values()[id] : NONE;
        }
    }

    public static SpecialEvent getSpecialEvent() {
        return specialEvent;
    }

    public static void setSpecialEvent(SpecialEvent event) {
        specialEvent = event;
    }

    public static boolean isDateAroundHalloween() {
        return specialEvent == SpecialEvent.HALLOWEEN;
    }

    public static boolean isDateAroundChristmas() {
        return specialEvent == SpecialEvent.CHRISTMAS;
    }

    public static boolean isAprilFoolsDay() {
        return specialEvent == SpecialEvent.APRIL_FOOLS;
    }

    // milliseconds
    public static long systemTime() {
        return System.currentTimeMillis();
    }

    public static long worldTicks(Level level) {
        return level.m_46467_();
    }

    public static boolean atInterval(Entity entity, int interval) {
        return entity.f_19797_ % interval == 0;
    }

    public static boolean atInterval(Level level, int interval) {
        return worldTicks(level) % interval == 0;
    }

    /**
     * True during the first "before" units of each period of "interval" units.
     */
    public static boolean inIntervalBefore(long time, int interval, int before) {
        return time % interval < before;
    }

    public static int tickFromSecond(int seconds) {
        return seconds * 20;
    }

    public static int tickFromMinute(int minutes) {
        return tickFromSecond(minutes * 60);
    }

    // a day of the game
    public static int tickFromDay(int days) {
        return days * 24000;
    }

    /**
     * Ticks as hours, minutes and seconds, e.g. 74000 gives "1h 1min 40s".
     */
    public static String getTimeStringWithUnit(int ticks) {
        int seconds = ticks / 20;
        int hours = seconds / 3600, minutes = seconds / 60 % 60;
        return (hours > 0 ? hours + "h " : "") + (hours > 0 || minutes > 0 ? minutes + "min " : "") + seconds % 60 + "s";
    }
}
