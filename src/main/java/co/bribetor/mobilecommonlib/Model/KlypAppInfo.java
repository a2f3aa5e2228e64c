/*
 * A plain record of one app's title, description, icon resource, store id and optional inactive
 * link.
 */
package co.bribetor.mobilecommonlib.Model;

public class KlypAppInfo {
    public String Title;
    public String Description;
    public int IconId;
    public String AppStoreId;
    public String InactiveURL;

    public KlypAppInfo(String title, String description, int iconId, String appStoreId) {
        // Delegates to the full constructor, so InactiveURL is null for apps created this way.
        this(title, description, iconId, appStoreId, null);
    }

    public KlypAppInfo(String title, String description, int iconId, String appStoreId, String inactiveURL) {
        Title = title;
        Description = description;
        IconId = iconId;
        AppStoreId = appStoreId;
        InactiveURL = inactiveURL;
    }
}
