// Small replacement for rubikstudio.library's LuckyItem: one slice of the LuckyWheelView.
package rubikstudio.library.model;

public class LuckyItem {
    public String topText;
    public int icon;
    public int color;
}
