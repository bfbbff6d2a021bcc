package com.lanvoza.bitshift.Utilities;

/**
 * The game's named colours. Index slots 0 to 4 are red, orange, green, blue and purple, the order
 * that AchievementManager's achievement ids follow.
 */
public class ColourManager {

    public enum ColourType {
        White,
        Yellow,
        Orange,
        Red,
        Green,
        Blue,
        Purple
    }

    private static final ColourType[] indexTypes = {
        ColourType.Red, ColourType.Orange, ColourType.Green, ColourType.Blue, ColourType.Purple };

    public static int TypeToColour(ColourType colourType) {
        switch (colourType) {
            case Yellow:
                return 0xFFFFD600;
            case Orange:
                return 0xFFFF8C00;
            case Red:
                return 0xFFE53935;
            case Green:
                return 0xFF43A047;
            case Blue:
                return 0xFF1E88E5;
            case Purple:
                return 0xFF8E24AA;
            default: // White
                return 0xFFFFFFFF;
        }
    }

    public static int IndexToColour(int index) {
        return TypeToColour(indexTypes[index]);
    }

    /**
     * A random slot from 0 to 4.
     */
    public static int ColourIndexRandom() {
        return Utility.rndInt(0, indexTypes.length - 1);
    }
}
