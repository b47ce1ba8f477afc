package com.fenvovel.module.nav.movingmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.android.DensityScreen;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

/**
 * Renderer for junction view bitmaps.
 * Loads and caches all required layers at construction time.
 */
public class JunctionViewRenderer {

    // Cached bitmaps
    public Bitmap backgroundColorBitmap;  // Background color layer
    public Bitmap skyBitmap;              // Sky background
    public Bitmap frontPortraitBitmap;    // Front layer for portrait
    public Bitmap frontLandscapeBitmap;   // Front layer for landscape

    // Cached information
    public int[] portraitInsets;          // Layout values, see getLayoutInsets
    public int[] landscapeInsets;         // Same format as portrait
    public int frontPortraitWidth;
    public int frontPortraitHeight;
    public int frontLandscapeWidth;
    public int frontLandscapeHeight;

    /**
     * Constructor - loads and caches all required resources.
     */
    public JunctionViewRenderer() {
        // Load background color layer
        byte[] colorData = ResourceManager.getInstance().getStringSource().getResourceBytes("junction_view_bg_color.png", "common");
        // Every bitmap loaded here is later drawn or measured without a null check, so each
        // resource must decode. decodeByteArray yields null for bytes it cannot decode.
        backgroundColorBitmap = BitmapFactory.decodeByteArray(colorData, 0, colorData.length);

        // Load sky layer
        byte[] skyData = ResourceManager.getInstance().getStringSource().getResourceBytes("junction_view_bg_sky.png", "common");
        skyBitmap = BitmapFactory.decodeByteArray(skyData, 0, skyData.length);

        // Get screen dimensions
        int[] screenSize = getScreenSizeSorted();
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];

        // Load front layers based on screen size
        frontPortraitBitmap = loadFrontBitmap(screenWidth, screenHeight, true);
        frontLandscapeBitmap = loadFrontBitmap(screenWidth, screenHeight, false);

        // Calculate layout information based on screen size
        portraitInsets = getLayoutInsets(screenWidth, screenHeight, true);
        landscapeInsets = getLayoutInsets(screenWidth, screenHeight, false);

        // Cache dimensions
        frontPortraitWidth = frontPortraitBitmap.getWidth();
        frontPortraitHeight = frontPortraitBitmap.getHeight();
        frontLandscapeWidth = frontLandscapeBitmap.getWidth();
        frontLandscapeHeight = frontLandscapeBitmap.getHeight();
    }


    /**
     * Get screen dimensions sorted as [width, height] where width <= height (portrait mode).
     *
     * @return int array with [width, height] where width <= height
     */
    public static int[] getScreenSizeSorted() {
        int displayWidth = ModuleConfig.getDisplayWidth();
        int displayHeight = ModuleConfig.getDisplayHeight();

        // Ensure portrait relationship (width <= height)
        if (displayWidth < displayHeight) {
            return new int[]{displayWidth, displayHeight};
        } else {
            return new int[]{displayHeight, displayWidth};
        }
    }

    /**
     * Get layout values based on screen size (smaller dimension first).
     * Returns an array of 24 values:
     * - [0-3]: background insets (left, top, right, bottom)
     * - [4], [9], [14], [19]: scale in percent of turn layer 0 to 3
     * - [5-8], [10-13], [15-18], [20-23]: crop insets (left, top, right, bottom) of turn layer 0 to 3
     * Unknown screen sizes get default values.
     */
    public static int[] getLayoutInsets(int screenWidth, int screenHeight, boolean isPortrait) {
        // 480x800 or 480x854
        if ((screenWidth == 480 && screenHeight == 800) || (screenWidth == 480 && screenHeight == 854)) {
            // 480x800 and 480x854 share one table. Only exact matches count, so a pair with the
            // larger side first (800x480), or any other size, falls to the default. The default
            // ignores isPortrait and equals portrait 480x800 except for layer 1, which has scale
            // 88 instead of 97 and bottom crop 0 instead of 22.
            if (isPortrait) {
                // Portrait data
                return new int[]{
                        30, 52, 30, 44,           // Background insets [0-3]
                        105, 0, 0, 0, 0, 97, 0, 0, 0, 22, 105, 0, 0, 0, 0, 105, 0, 0, 0, 0  // Turn layouts [4-23]
                };
            } else {
                // Landscape data
                return new int[]{
                        10, 75, 27, 91,           // Background insets [0-3]
                        92, 0, 0, 0, 0, 86, 0, 0, 0, 22, 92, 0, 0, 0, 0, 92, 0, 0, 0, 0   // Turn layouts [4-23]
                };
            }
        }

        // 320x480
        if (screenWidth == 320 && screenHeight == 480) {
            if (isPortrait) {
                // Portrait data
                return new int[]{
                        20, 36, 20, 34,  // Background insets [0-3]
                        58, 0, 0, 0, 0, 67, 0, 0, 0, 17, 70, 0, 0, 0, 0, 70, 0, 0, 0, 0 // Turn layouts [4-23]
                };
            } else {
                // Landscape data
                return new int[]{
                        9, 53, 20, 62,          // Background insets [0-3]
                        60, 0, 0, 0, 0, 59, 0, 0, 0, 17, 60, 0, 0, 0, 0, 60, 0, 0, 0, 0  // Turn layouts [4-23]
                };
            }
        }

        // 540x960
        if (screenWidth == 540 && screenHeight == 960) {
            if (isPortrait) {
                // Portrait data
                return new int[]{
                        32, 58, 32, 48, // Background insets [0-3]
                        119, 0, 0, 0, 0, 109, 0, 0, 0, 24, 119, 0, 0, 0, 0, 119, 0, 0, 0, 0 // Turn layouts [4-23]
                };
            } else {
                // Landscape data
                return new int[]{
                        12, 86, 27, 101,          // Background insets [0-3]
                        105, 0, 0, 0, 0, 97, 0, 0, 0, 24, 105, 0, 0, 0, 0, 105, 0, 0, 0, 0  // Turn layouts [4-23]
                };
            }
        }

        // 720x1280
        if (screenWidth == 720 && screenHeight == 1280) {
            if (isPortrait) {
                // Portrait data
                return new int[]{
                        40, 74, 40, 60,          // Background insets [0-3]
                        160, 0, 0, 0, 0, 142, 0, 0, 0, 30, 160, 0, 0, 0, 0, 160, 0, 0, 0, 0 // Turn layouts [4-23]
                };
            } else {
                // Landscape data
                return new int[]{
                        20, 116, 35, 134,          // Background insets [0-3]
                        140, 0, 0, 0, 0, 126, 0, 0, 0, 30, 140, 0, 0, 0, 0, 140, 0, 0, 0, 0  // Turn layouts [4-23]
                };
            }
        }

        // 800x1280
        if (screenWidth == 800 && screenHeight == 1280) {
            if (isPortrait) {
                // Portrait data
                return new int[]{
                        80, 74, 80, 60,           // Background insets [0-3]
                        160, 0, 0, 0, 0, 142, 0, 0, 0, 30, 160, 0, 0, 0, 0, 160, 0, 0, 0, 0   // Turn layouts [4-23]
                };
            } else {
                // Landscape data
                return new int[]{
                        20, 137, 35, 193,          // Background insets [0-3]
                        140, 0, 0, 0, 0, 126, 0, 0, 0, 30, 140, 0, 0, 0, 0, 140, 0, 0, 0, 0   // Turn layouts [4-23]
                };
            }
        }

        // Default fallback
        return new int[]{
                30, 52, 30, 44,  // Background insets [0-3]
                105, 0, 0, 0, 0, 88, 0, 0, 0, 0, 105, 0, 0, 0, 0, 105, 0, 0, 0, 0 // Turn layouts [4-23]
        };
    }

    /**
     * Scale inset rectangle values based on layer scale.
     * @param layerScale Layer scale (e.g., 1.0 for 100%, 1.2 for 120%)
     * @param insets Original inset values [left, top, right, bottom]
     * @return Source rectangle in the bitmap [left, top, right, bottom] followed by its scaled [width, height]
     */
    public static int[] scaleInsetRect(Bitmap bitmap, float layerScale, int[] insets) {
        // Insets are in screen pixels. Dividing by the scale turns them into bitmap pixels, so
        // after scaling the crop covers the same on-screen amount. layerScale must not be zero.
        // Example: a 200x100 bitmap, scale 0.97 and insets [0,0,0,22] give bottom 100 - 22 = 78
        // (22 / 0.97 truncates to 22) and the result [0,0,200,78,194,75].
        int left = (int) (insets[0] / layerScale);
        int top = (int) (insets[1] / layerScale);
        //turn insets values are right, bottom
        int right = bitmap.getWidth() - (int) (insets[2]/layerScale);
        int bottom = bitmap.getHeight() - (int) (insets[3]/layerScale);
        int width = right - left;
        int height = bottom - top;
        // The casts truncate, so the drawn size can be a pixel smaller than width * scale.
        int widthScaled = (int)(width * layerScale);
        int heightScaled = (int)(height * layerScale);
        return new int[]{left,top,right, bottom, widthScaled, heightScaled};
    }

    /**
     * Load appropriate front layer based on screen dimensions.
     * @param screenWidth Screen width in portrait format (smaller dimension)
     * @param screenHeight Screen height in portrait format (larger dimension)
     * @param isPortrait true for portrait layer, false for landscape layer
     * @return Bitmap for the appropriate front layer
     */
    public static Bitmap loadFrontBitmap(int screenWidth, int screenHeight, boolean isPortrait) {
        // 480x854 is not listed here, so it gets the 480x800 front images through the fallback.
        // This matches getLayoutInsets, which also gives it the 480x800 layout.
        String filename;
        byte[] data;

        // Determine which front layer file to use based on screen dimensions
        // Exact match for known resolutions, fallback to 480x800
        if (screenWidth == 480 && screenHeight == 800) {
            filename = isPortrait ? "junction_view_front_portrait_480_800.png" : "junction_view_front_landscape_480_800.png";
        } else if (screenWidth == 320 && screenHeight == 480) {
            filename = isPortrait ? "junction_view_front_portrait_320_480.png" : "junction_view_front_landscape_320_480.png";
        } else if (screenWidth == 540 && screenHeight == 960) {
            filename = isPortrait ? "junction_view_front_portrait_540_960.png" : "junction_view_front_landscape_540_960.png";
        } else if (screenWidth == 720 && screenHeight == 1280) {
            filename = isPortrait ? "junction_view_front_portrait_720_1280.png" : "junction_view_front_landscape_720_1280.png";
        } else if (screenWidth == 800 && screenHeight == 1280) {
            filename = isPortrait ? "junction_view_front_portrait_800_1280.png" : "junction_view_front_landscape_800_1280.png";
        } else {
            // Fallback to 480x800 as default
            filename = isPortrait ? "junction_view_front_portrait_480_800.png" : "junction_view_front_landscape_480_800.png";
        }

        // The same decode requirement applies here as in the constructor: a null result fails when
        // its size is cached.
        data = ResourceManager.getInstance().getStringSource().getResourceBytes(filename, "common");
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Render a complete junction view image with the given parameters.
     * @param insetsIndex Layer type (0-3) selecting background and turn layer values
     * @param isPortrait true for portrait orientation, false for landscape
     * @param primaryTurnBitmap Primary turn icon (can be null)
     * @param secondaryTurnBitmap Secondary turn icon (can be null)
     * @return Bitmap representing the complete junction view
     */
    public Bitmap renderView(int insetsIndex, boolean isPortrait, Bitmap primaryTurnBitmap, Bitmap secondaryTurnBitmap) {
        // Get canvas dimensions
        int width = isPortrait ? frontPortraitWidth : frontLandscapeWidth;
        // The output is always exactly the size of the front layer for this orientation. The
        // background and turn layers are placed relative to its edges through the insets.
        int height = isPortrait ? frontPortraitHeight : frontLandscapeHeight;

        // Create result bitmap
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Layers are painted background first, then turn icons, then the front layer, which goes
        // last so it covers the others. With both turn bitmaps null, only background and front
        // appear.
        Canvas canvas = new Canvas(resultBitmap);

        // Draw background (color layer or sky)
        drawBackground(canvas, insetsIndex, isPortrait);

        // Draw turn icons only if either primary or secondary icon is present
        if (primaryTurnBitmap != null || secondaryTurnBitmap != null) {
            drawTurnIcons(canvas, insetsIndex, isPortrait, primaryTurnBitmap, secondaryTurnBitmap);
        }

        // Draw front layer
        drawFront(canvas, isPortrait);

        return resultBitmap;
    }

    /**
     * Draw background to the specified part of bitmap (color layer or sky).
     */
    public void drawBackground(Canvas canvas, int insetsIndex, boolean isPortrait) {
        // insetsIndex 0 and 1 draw the color layer and 2 draws the sky. Any other value draws
        // nothing here, leaving that area transparent.
        int[] insets;

        insets = isPortrait ? portraitInsets : landscapeInsets;

      // color layer for index 0 and 1
      if(insetsIndex == 1 || insetsIndex == 0)
      {
        // Only the right and bottom insets apply, because the color layer is stretched from the
        // top-left corner to the inset edges. Example: a canvas 480 wide with right inset 30 gets
        // a 450-pixel-wide fill.
        int cropHeight = canvas.getHeight() - insets[3];
        int cropWidth = canvas.getWidth() - insets[2];
        Rect cropRect = new Rect(0, 0, cropWidth, cropHeight);
        canvas.drawBitmap(backgroundColorBitmap, null, cropRect, null);
       }

        // sky for index 2
        if(insetsIndex == 2){
            int originalWidth = skyBitmap.getWidth();
            int originalHeight = skyBitmap.getHeight();

            int scaledWidth = canvas.getWidth()-insets[2];
            // The sky keeps its aspect ratio. Its width runs from the left edge to the right inset
            // and its height follows. Example: a 400x200 sky on a 480-wide canvas with inset 30
            // becomes 450 wide, scale 1.125, 225 high. Anything below the canvas is clipped.
            float scale = (float)scaledWidth / originalWidth;
            int scaledHeight = (int)(originalHeight * scale);

            // Define the destination rectangle (where to draw to canvas) - scaled to fit top-left of canvas
            Rect dstRect = new Rect(0, 0, scaledWidth, scaledHeight);

            // Draw entire bitmap to the calculated destination rectangle, allow Android to handle the scaling
            canvas.drawBitmap(skyBitmap, null, dstRect, null);
        }
    }

    /**
     * Draw turn icons to the specified part of bitmap.
     * Each icon is cropped by the layer insets and scaled by the layer scale.
     */
    public void drawTurnIcons(Canvas canvas, int insetsIndex, boolean isPortrait, Bitmap position2Bitmap, Bitmap position1Bitmap) {
        // renderView passes the primary icon as position2Bitmap and the secondary as
        // position1Bitmap. Position2 is drawn first, so where they overlap the secondary icon ends
        // up on top.
        canvas.save();

        // Draw turn icons
        int[] layerInsets;

            layerInsets = isPortrait ? portraitInsets : landscapeInsets;

        // Calculate center positions
        int xC = ((canvas.getWidth() - layerInsets[2]) + layerInsets[0]) >> 1;
        // xC lies midway between the left and right insets: a canvas of 480 with insets 30 and 30
        // gives (450 + 30) >> 1 = 240. vC is the line above the bottom inset that both icons stand
        // on.
        int vC = canvas.getHeight() - layerInsets[3];

        // Get the correct layer scale for the specific layer type (index 0..3)
        int layerScale;
        // Scales sit at 5 * index + 4 (4, 9, 14, 19). Indexes outside 0..3 draw at 100 percent
        // with no crop.
        if (layerInsets != null && layerInsets.length >= 24) {
            switch (insetsIndex) {
                case 0:
                    layerScale = layerInsets[4];
                    break;
                case 1:
                    layerScale = layerInsets[9];
                    break;
                case 2:
                    layerScale = layerInsets[14];
                    break;
                case 3:
                    layerScale = layerInsets[19];
                    break;
                default:
                    layerScale = 100; // Default full scale
                    break;
            }
        } else {
            layerScale = 100; // Default full scale
        }

        // Convert to float scale factor (e.g., 100 -> 1.0, 90 -> 0.9)
        float scaleFactor = layerScale / 100.0f;

        // Get insets for the turn layer (insetsIndex * 5 + 5 onwards)
        // Note: insets array stores values as [left, top, right, bottom] where right and bottom are offsets from right/bottom edges
        int[] insets;
    // The crop insets follow each scale, at 5 * index + 5 through 5 * index + 8.
    switch (insetsIndex) {
        case 0:
            insets = new int[]{layerInsets[5], layerInsets[6], layerInsets[7], layerInsets[8]}; // [left, top, right, bottom]
            break;
        case 1:
            insets = new int[]{layerInsets[10], layerInsets[11], layerInsets[12], layerInsets[13]}; // [left, top, right, bottom]
            break;
        case 2:
            insets = new int[]{layerInsets[15], layerInsets[16], layerInsets[17], layerInsets[18]}; // [left, top, right, bottom]
            break;
        case 3:
            insets = new int[]{layerInsets[20], layerInsets[21], layerInsets[22], layerInsets[23]}; // [left, top, right, bottom]
            break;
        default:
            insets = new int[]{0, 0, 0, 0}; // [left, top, right, bottom]
            break;
    }

        // Draw each bitmap cropped and scaled, bottom-centered
      if(position2Bitmap != null) {
        int[] scaledWithHeight = scaleInsetRect(position2Bitmap, scaleFactor, insets);

        int ivisuaWidth = scaledWithHeight[4];
        int ivisuaHeight = scaledWithHeight[5];


        // Source rectangle - the cropped part of the bitmap
        Rect srcRect = new Rect(scaledWithHeight[0], scaledWithHeight[1], scaledWithHeight[2], scaledWithHeight[3]);

        // Icons are bottom-centered: a scaled width of 194 at xC 240 gives dstX 143, and dstY puts
        // the bottom edge on vC. Both icons share this crop and anchor.
        int dstX = xC - (ivisuaWidth >> 1);
        int dstY = vC - ivisuaHeight;
        Rect dstRect = new Rect(dstX, dstY, dstX + ivisuaWidth, dstY + ivisuaHeight);
        canvas.drawBitmap(position2Bitmap, srcRect, dstRect, null);
      }
      if(position1Bitmap != null) {
        int[] scaledWithHeight = scaleInsetRect(position1Bitmap, scaleFactor, insets);

       int ivisuaWidth = scaledWithHeight[4];
       int ivisuaHeight= scaledWithHeight[5];

        // Source rectangle - the cropped part of the bitmap
        Rect srcRect = new Rect(scaledWithHeight[0], scaledWithHeight[1], scaledWithHeight[2], scaledWithHeight[3]);


        // Destination rectangle - where to draw on canvas
        int dstX = xC - (ivisuaWidth >> 1);
        int dstY = vC - ivisuaHeight;
        Rect dstRect = new Rect(dstX, dstY, dstX + ivisuaWidth, dstY + ivisuaHeight);

        canvas.drawBitmap(position1Bitmap, srcRect, dstRect, null);
      }
    }

    /**
     * Draw front layer over the canvas depending on orientation.
     */
    public void drawFront(Canvas canvas, boolean isPortrait) {
        if(isPortrait)
           canvas.drawBitmap(frontPortraitBitmap, 0, 0, null);
        else
            canvas.drawBitmap(frontLandscapeBitmap, 0, 0, null);
    }

    /**
     * Get the layout values for the current screen dimensions and the given orientation.
     * @return Array in the format of getLayoutInsets
     */
    public int[] getCurrentInsets(boolean isPortrait) {
        // This recomputes from the current display on every call and returns a new array, separate
        // from the arrays cached at construction.
        int[] screenSize = getScreenSizeSorted();
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];

        return getLayoutInsets(screenWidth, screenHeight, isPortrait);
    }

    /**
     * Create an Image from the rendered junction view bitmap.
     * @param insetsIndex Layer type (0-3) selecting background and turn layer values
     * @param isPortrait true for portrait orientation, false for landscape
     * @param primaryTurnBitmap Primary turn icon (can be null)
     * @param secondaryTurnBitmap Secondary turn icon (can be null)
     * @return Image representing the complete junction view
     */
    public Image createDrawable(int insetsIndex, boolean isPortrait, Bitmap primaryTurnBitmap, Bitmap secondaryTurnBitmap) {
        Bitmap resultBitmap = renderView(insetsIndex, isPortrait, primaryTurnBitmap, secondaryTurnBitmap);
        Image image = ((DensityScreen) GraphicsFactory.instance).wrapImage(resultBitmap);
        image.setWidth(resultBitmap.getWidth());
        image.setHeight(resultBitmap.getHeight());
        return image;
    }

  /**
   * Get the size of the front layer for given orientation
   * @param isPortrait true for portrait, false for landscape
   * @return int array [width, height]
   */
  public int[] getFrontSize(boolean isPortrait) {
    return isPortrait ? new int[]{frontPortraitBitmap.getWidth(), frontPortraitBitmap.getHeight()}
                      : new int[]{frontLandscapeBitmap.getWidth(), frontLandscapeBitmap.getHeight()};
  }
}
