// Stand-in for Simple Hats' HatItem: the item of one hat, with id simplehats:NAME.
package fonnymunkey.simplehats.common.item;

import fonnymunkey.simplehats.util.HatEntry;
import net.minecraft.world.item.Item;

public class HatItem extends Item {
    private final HatEntry entry;

    public HatItem(HatEntry entry) {
        super("simplehats:" + entry.getHatName());
        this.entry = entry;
    }

    public HatEntry getHatEntry() {
        return entry;
    }
}
