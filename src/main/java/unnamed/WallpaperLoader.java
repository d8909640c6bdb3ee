/*
 * Puts the device's current wallpaper into an ImageView, through one shared instance.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.widget.ImageView;

/**
 * Shows the device's wallpaper behind the lock screen.
 */
public class WallpaperLoader {
    /**
     * Created when the class loads and holds no state, so every caller gets the same object.
     */
    private static final WallpaperLoader instance = new WallpaperLoader();

    public static WallpaperLoader getInstance() {
        return instance;
    }

    public void load(Activity activity, ImageView imageView) {
        // Reads the wallpaper each time it is called, so a changed wallpaper shows on the next
        // load.
        imageView.setImageDrawable(WallpaperManager.getInstance(activity).getDrawable());
    }
}
