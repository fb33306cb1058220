// Stand-in for Simple Hats' IModRegistry: its hats and its eight bags.
package fonnymunkey.simplehats.common.init;

import fonnymunkey.simplehats.common.item.BagItem;
import fonnymunkey.simplehats.common.item.HatItem;
import java.util.List;

public interface IModRegistry {
    List<HatItem> getHatList();

    BagItem getHatBagCommon();

    BagItem getHatBagUncommon();

    BagItem getHatBagRare();

    BagItem getHatBagEpic();

    BagItem getHatBagEaster();

    BagItem getHatBagSummer();

    BagItem getHatBagHalloween();

    BagItem getHatBagFestive();
}
