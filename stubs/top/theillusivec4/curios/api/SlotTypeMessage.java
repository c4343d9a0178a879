// Stand-in for top.theillusivec4.curios.api.SlotTypeMessage: only the members this mod calls.
package top.theillusivec4.curios.api;

import net.minecraft.resources.ResourceLocation;

public record SlotTypeMessage(String identifier, ResourceLocation icon, int size) {
    public static final String REGISTER_TYPE = "register_type";

    /**
     * Builds only identifier, icon and size; Curios' builder offers further options such as
     * priority.
     */
    public static class Builder {
        private final String identifier;
        private ResourceLocation icon;
        private int size = 1;

        public Builder(String identifier) {
            this.identifier = identifier;
        }

        public Builder icon(ResourceLocation icon) {
            this.icon = icon;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public SlotTypeMessage build() {
            return new SlotTypeMessage(identifier, icon, size);
        }
    }
}
