/*
 * Mutable static values that the screens read and write. intCounter and shareuri live only as long
 * as the process, and Edit_Folder_name is both where SetBackgroundActivity saves and what
 * MyCreation lists.
 */
package garrerel.boyphotoeditor.gcm_notification;

/**
 * Values shared by the screens.
 */
public class Glob {
    /** How many stickers have been picked in FrameActivity. */
    public static int intCounter = 0;
    /** The path of the saved image that the share buttons send. */
    public static String shareuri;
    public static String app_name = "Boy Photo Editor";
    /** The app's store link, sent in the share text. */
    public static String app_link = "https://play.google.com/store/apps/details?id=garrerel.boyphotoeditor";
    /** The folder, at the root of external storage, that the edited images are saved in. */
    public static String Edit_Folder_name = "Boy Photo Editor";
}
