package android.app.wallpaper;

/**
 * Test-only placeholder for an SDK 36 class. Robolectric 4.18.1's ShadowWallpaperManager names it
 * in a method signature, so without it WallpaperManager can't load on SDK 35 (Robolectric issue
 * 11520: elsewhere the compile SDK's android.jar supplies it).
 */
public final class WallpaperDescription {
}
