package com.fenvovel.ui.citizen;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.Url;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;

/**
 * CitizenUrlImage
 */
public final class CitizenUrlImage extends AlignedImageWidget {

    /**
     * POI detail holder
     */
    protected CitizenPoiHolder detailHolder;

    /**
     * the url of the image
     */
    private String imageUrl = null;

    /**
     * ctor
     *
     * @param align align
     * @param pUrl  url
     */
    public CitizenUrlImage(final int align, final String pUrl) {
        // The image at pUrl is loaded through setImageUrl.
        super(align, null);
        setImageUrl(pUrl);
    }

    /**
     * set the POI detail holder
     *
     * @param pHolder the POI detail holder
     */
    public final void setDetailHolder(final CitizenPoiHolder pHolder) {
        this.detailHolder = pHolder;
    }

    /**
     * set image url
     *
     * @param url image url
     */
    public final void setImageUrl(final String url) {
        // A load starts only for a non-null URL that differs from the stored one. The tag is the
        // same for every instance, so this cancels any pending load of any CitizenUrlImage.
        if (url != null && !url.equals(this.imageUrl)) {
            AppContext.getInstance().getConfig().cancel("CitizenUrlImage");
            Url requestUrl = AppContext.getInstance().getConfig().getServiceLocator().getUrl(url);
            AppContext
                .getInstance()
                .getConfig()
                .send(
                    "CitizenUrlImage",
                    requestUrl, null,
                    new CitizenImageStreamHandler(),
                    1,
                    45000L, new CitizenImageLoadListener(this));
        }
        // Stored even when null, so setting the earlier URL again afterwards loads it again.
        this.imageUrl = url;
    }

    /**
     * get image url
     *
     * @return image url
     */
    public final String getImageUrl() {
        return this.imageUrl;
    }
}
