/*
 * Maps weather code strings to a display name and an SVG icon string through two hash maps built
 * on first use. NAMES and ICONS are parallel arrays: index i holds code i for 0..47, and the last
 * index holds code 3200, so both must keep the same length and order. Every lookup first passes
 * through the synchronized loader, which returns at once when the maps already exist.
 */
package main.weather;

import java.util.HashMap;
import java.util.Map;

/**
 * Names and icons of the weather codes (weather.WeatherCodes: 0..47 and 3200). Icons are SVG path
 * data on a 100 x 100 grid, one plain shape per kind of weather; callers draw them flipped upside
 * down, so each shape reads as its kind either way up.
 */
public class WeatherIconMapper {

    /**
     * Points that follow M with no command letter are implicit line-to points in SVG path syntax,
     * and Z closes the outline.
     */
    private static final String CLEAR = "M50,4 58.8,17.2 73,10.2 74,26 89.8,27 82.8,41.2 96,50"
            + " 82.8,58.8 89.8,73 74,74 73,89.8 58.8,82.8 50,96 41.2,82.8 27,89.8 26,74 10.2,73"
            + " 17.2,58.8 4,50 17.2,41.2 10.2,27 26,26 27,10.2 41.2,17.2Z";
    private static final String CLOUD = "M6,50C6,42.5 14,38 24,39.5C28,29 48,24.5 58,33.5"
            + "C68,27.5 90,32 90,42.5C96,44 96,56 90,57.5C90,68 68,72.5 58,66.5"
            + "C48,75.5 28,71 24,60.5C14,62 6,57.5 6,50Z";
    /**
     * Three bars, each its own closed subpath starting with M.
     */
    private static final String RAIN = "M35,10H45L30,90H20Z M57,10H67L52,90H42Z M79,10H89L74,90H64Z";
    private static final String SNOW = "M50,4 56,39.6 89.8,27 62,50 89.8,73 56,60.4 50,96"
            + " 44,60.4 10.2,73 38,50 10.2,27 44,39.6Z";
    private static final String STORM = "M58,95 25,45H47L38,5 75,58H53L66,95Z";
    private static final String FOG = "M5,65C20,75 35,55 50,65S80,55 95,65V35"
            + "C80,25 65,45 50,35S20,45 5,35Z";
    private static final String WIND = "M5,58H65V75L95,50 65,25V42H5Z";

    /**
     * Names of codes 0..47, then of 3200.
     */
    private static final String[] NAMES = {"Tornado", "Tropical Storm", "Hurricane",
            "Severe Thunderstorms", "Thunderstorms", "Rain and Snow", "Rain and Sleet",
            "Snow and Sleet", "Freezing Drizzle", "Drizzle", "Freezing Rain", "Showers", "Showers",
            "Snow Flurries", "Light Snow Showers", "Blowing Snow", "Snow", "Hail", "Sleet", "Dust",
            "Foggy", "Haze", "Smoky", "Blustery", "Windy", "Cold", "Cloudy", "Mostly Cloudy",
            "Mostly Cloudy", "Partly Cloudy", "Partly Cloudy", "Clear", "Sunny", "Fair", "Fair",
            "Rain and Hail", "Hot", "Isolated Thunderstorms", "Scattered Thunderstorms",
            "Scattered Thunderstorms", "Scattered Showers", "Heavy Snow", "Scattered Snow Showers",
            "Heavy Snow", "Partly Cloudy", "Thundershowers", "Snow Showers",
            "Isolated Thundershowers", "Not Available"};

    /**
     * Icon of each code in NAMES' order.
     */
    private static final String[] ICONS = {STORM, STORM, STORM, STORM, STORM, SNOW, RAIN, SNOW,
            RAIN, RAIN, RAIN, RAIN, RAIN, SNOW, SNOW, SNOW, SNOW, RAIN, RAIN, FOG, FOG, FOG, FOG,
            WIND, WIND, CLEAR, CLOUD, CLOUD, CLOUD, CLOUD, CLOUD, CLEAR, CLEAR, CLEAR, CLEAR, RAIN,
            CLEAR, STORM, STORM, STORM, RAIN, SNOW, SNOW, SNOW, CLOUD, STORM, SNOW, STORM, CLOUD};

    /**
     * Both stay null until loadCachedCodes runs, and names also serves as the loaded flag.
     */
    private static Map<String, String> names;
    private static Map<String, String> icons;

    /**
     * Fills the code tables; the lookups do it too if it has not run.
     */
    public static synchronized void loadCachedCodes() {
        if (names != null) {
            return;
        }
        Map<String, String> nameMap = new HashMap<String, String>();
        Map<String, String> iconMap = new HashMap<String, String>();
        for (int i = 0; i < NAMES.length; i++) {
            // Index 48, the last one, is code 3200, while i = 47 still maps to "47".
            String code = i < NAMES.length - 1 ? String.valueOf(i) : "3200";
            nameMap.put(code, NAMES[i]);
            iconMap.put(code, ICONS[i]);
        }
        // icons is set before names, so whenever names is non-null both maps are ready.
        icons = iconMap;
        names = nameMap;
    }

    /**
     * The condition's name; "n/a" for an unknown code, since callers put it straight into text.
     */
    public static String getTranslation(String code) {
        loadCachedCodes();
        String name = names.get(code);
        // getTranslation("31") gives "Clear" and "99" gives "n/a". Keys are exact strings, so
        // "031" is also unknown.
        return name == null ? "n/a" : name;
    }

    /**
     * SVG path data of the condition's icon, or null for an unknown code.
     */
    public static String getIconForCode(String code) {
        loadCachedCodes();
        // getIconForCode("3200") gives the CLOUD path; an unknown code returns null, and the
        // caller must handle it.
        return icons.get(code);
    }
}
