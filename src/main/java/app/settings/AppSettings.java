package app.settings;

/**
 * 全局状态
 */

public abstract class AppSettings {

    /**
     * 版本标识
     */
    public static String version = "2";

    /**
     * 开关状态
     */
    public static boolean enabled = false;

}
