package ovh.corail.tombstone;

import net.minecraftforge.fml.loading.FMLLoader;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the mod before JUnit loads a test class: the mixins must be in place before any game class loads. */
public class MixinSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        FMLLoader.boot();
    }
}
