/*
 * Mutable data holder whose count starts at 1; other fields keep Java defaults.
 */
package app.theme;

public class ThemeItem {

    public int count;
    public String label;
    public String path;
    public int status;

    public ThemeItem() {
        this.count = 1;
    }
}
