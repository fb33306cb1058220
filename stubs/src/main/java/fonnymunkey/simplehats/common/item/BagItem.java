// Stand-in for Simple Hats' BagItem: a hat bag. Its own use is the host's "used" line.
package fonnymunkey.simplehats.common.item;

import net.minecraft.world.item.Item;

public class BagItem extends Item {
    public BagItem(String id) {
        super(id);
    }
}
