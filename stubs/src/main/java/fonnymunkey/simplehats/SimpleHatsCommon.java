// Stand-in for Simple Hats' common class: its registry, whose hat list the host fills.
package fonnymunkey.simplehats;

import fonnymunkey.simplehats.common.init.IModRegistry;
import fonnymunkey.simplehats.common.item.BagItem;
import fonnymunkey.simplehats.common.item.HatItem;
import java.util.ArrayList;
import java.util.List;

public final class SimpleHatsCommon {
    /**
     * Starts empty and is filled by the host's hat command and by tests, unlike the mod, which
     * registers its own hats.
     */
    private static final List<HatItem> HATS = new ArrayList<>();
    private static final BagItem[] BAGS = List.of("common", "uncommon", "rare", "epic", "easter", "summer", "halloween", "festive")
            .stream().map(kind -> new BagItem("simplehats:hatbag_" + kind)).toArray(BagItem[]::new);

    public static final IModRegistry MOD_REGISTRY = new IModRegistry() {
        public List<HatItem> getHatList() {
            return HATS;
        }

        public BagItem getHatBagCommon() {
            return BAGS[0];
        }

        public BagItem getHatBagUncommon() {
            return BAGS[1];
        }

        public BagItem getHatBagRare() {
            return BAGS[2];
        }

        public BagItem getHatBagEpic() {
            return BAGS[3];
        }

        public BagItem getHatBagEaster() {
            return BAGS[4];
        }

        public BagItem getHatBagSummer() {
            return BAGS[5];
        }

        public BagItem getHatBagHalloween() {
            return BAGS[6];
        }

        public BagItem getHatBagFestive() {
            return BAGS[7];
        }
    };
}
