// Stand-in for Simple Hats' HatEntry: a hat's name, rarity, season and weight in bag rolls.
package fonnymunkey.simplehats.util;

import net.minecraft.world.item.Rarity;

public class HatEntry {
    private final String name;
    private final Rarity rarity;
    private final HatSeason season;
    private final int weight;

    public HatEntry(String name, Rarity rarity, HatSeason season, int weight) {
        this.name = name;
        this.rarity = rarity;
        this.season = season;
        this.weight = weight;
    }

    public String getHatName() {
        return name;
    }

    public Rarity getHatRarity() {
        return rarity;
    }

    public HatSeason getHatSeason() {
        return season;
    }

    public int getHatWeight() {
        return weight;
    }

    public enum HatSeason {
        NONE, EASTER, SUMMER, HALLOWEEN, FESTIVE
    }
}
