/*
 * A plain data holder. AppListLoader.parseApps fills it, and iconUrl may be empty because the
 * loader reads icon with optString.
 */
package models;

/**
 * One app of a promotion list: its name, icon address and store link.
 */
public class AppInfo {
    public String name;
    public String iconUrl;
    public String link;

    public AppInfo(String name, String iconUrl, String link) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.link = link;
    }
}
