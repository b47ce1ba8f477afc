package com.fenvovel.data.datatypes.poi;

/**
 * A place result: its detail (name, address, phone), type (127 is a sponsored entry), rating,
 * logos, flags and the lists of attributes, images, labels, coupons, reviews and apps.
 */
public class PoiRecord {
    private PoiDetail detail;
    private PoiText ad;
    private PoiText text;
    private PoiTag openTable;
    private PoiTag tag;
    private java.util.Vector attributes;
    private java.util.Vector images;
    private java.util.Vector labels;
    private java.util.Vector coupons;
    private java.util.Vector localAppInfos;
    private java.util.Vector reviewDetails;
    private java.util.Vector supplementInfos;
    private String brandLogo;
    private String categoryLogo;
    private String poiLogo;
    private String menu;
    private String path;
    private String priceRange;
    private String imageUrl;
    private String name;
    private String description;
    private String privateIcon;
    private String privateUrl;
    private int type;
    private int rating;
    private int rateNumber;
    private int popularity;
    private int distance;
    private int usePreviousRating;
    private int categoryId;
    private int priority;
    private int rank;
    private long poiId;
    private int source;
    private boolean adsMenu;
    private boolean deals;
    private boolean poiDetails;
    private boolean poiExtraAttributes;
    private boolean poiMenu;
    private boolean reviewsFlag;
    private boolean adsPoi;
    private boolean advertised;
    private boolean premium;
    private boolean ratingEnabled;
    private boolean favorite;
    private boolean primaryFlag;
    private boolean secondaryFlag;
    private boolean sponsored;
    private boolean rated;

    public final PoiDetail getDetail() {
        return detail;
    }

    public final PoiText getAd() {
        return ad;
    }

    public final PoiText getText() {
        return text;
    }

    public final PoiTag getOpenTable() {
        return openTable;
    }

    public final java.util.Vector getAttributes() {
        return attributes;
    }

    public final java.util.Vector getImages() {
        return images;
    }

    public final java.util.Vector getLabels() {
        return labels;
    }

    public final java.util.Vector getCoupons() {
        return coupons;
    }

    public final java.util.Vector getLocalAppInfos() {
        return localAppInfos;
    }

    public final java.util.Vector getReviewDetails() {
        return reviewDetails;
    }

    public final java.util.Vector getSupplementInfos() {
        return supplementInfos;
    }

    public final String getBrandLogo() {
        return brandLogo;
    }

    public final String getCategoryLogo() {
        return categoryLogo;
    }

    public final String getPoiLogo() {
        return poiLogo;
    }

    public final String getMenu() {
        return menu;
    }

    public final String getPath() {
        return path;
    }

    public final String getPriceRange() {
        return priceRange;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final int getType() {
        return type;
    }

    public final int getRating() {
        return rating;
    }

    public final int getRateNumber() {
        return rateNumber;
    }

    public final int getPopularity() {
        return popularity;
    }

    public final int getDistance() {
        return distance;
    }

    public final int getUsePreviousRating() {
        return usePreviousRating;
    }

    public final long getPoiId() {
        return poiId;
    }

    public final int getSource() {
        return source;
    }

    public final boolean hasAdsMenu() {
        return adsMenu;
    }

    public final boolean hasDeals() {
        return deals;
    }

    public final boolean hasMenu() {
        return menu != null && menu.length() > 0;
    }

    public final boolean hasPoiDetails() {
        return poiDetails;
    }

    public final boolean hasPoiExtraAttributes() {
        return poiExtraAttributes;
    }

    public final boolean hasPoiMenu() {
        return poiMenu;
    }

    public final boolean hasReviews() {
        return reviewsFlag;
    }

    public final boolean isAdsPoi() {
        return adsPoi;
    }

    public final boolean isAdvertised() {
        return advertised;
    }

    public final boolean isPremium() {
        return premium;
    }

    public final boolean isRatingEnabled() {
        return ratingEnabled;
    }

    public final void setAd(PoiText value) {
        this.ad = value;
    }

    public final void setText(PoiText value) {
        this.text = value;
    }

    public final void setOpenTable(PoiTag value) {
        this.openTable = value;
    }

    public final void setTag(PoiTag value) {
        this.tag = value;
    }

    public final void setAttributes(java.util.Vector value) {
        this.attributes = value;
    }

    public final void setImages(java.util.Vector value) {
        this.images = value;
    }

    public final void setLabels(java.util.Vector value) {
        this.labels = value;
    }

    public final void setCoupons(java.util.Vector value) {
        this.coupons = value;
    }

    public final void setLocalAppInfos(java.util.Vector value) {
        this.localAppInfos = value;
    }

    public final void setBrandLogo(String value) {
        this.brandLogo = value;
    }

    public final void setCategoryLogo(String value) {
        this.categoryLogo = value;
    }

    public final void setPoiLogo(String value) {
        this.poiLogo = value;
    }

    public final void setMenu(String value) {
        this.menu = value;
    }

    public final void setPriceRange(String value) {
        this.priceRange = value;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    public final void setPrivateIcon(String value) {
        this.privateIcon = value;
    }

    public final void setPrivateUrl(String value) {
        this.privateUrl = value;
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final void setRating(int value) {
        this.rating = value;
    }

    public final void setRateNumber(int value) {
        this.rateNumber = value;
    }

    public final void setPopularity(int value) {
        this.popularity = value;
    }

    public final void setUsePreviousRating(int value) {
        this.usePreviousRating = value;
    }

    public final void setCategoryId(int value) {
        this.categoryId = value;
    }

    public final void setPriority(int value) {
        this.priority = value;
    }

    public final void setRank(int value) {
        this.rank = value;
    }

    public final void setDetail(PoiDetail value) {
        this.detail = value;
    }

    /** Sets the place's address (in its detail, made if there is none yet). */
    public final void setShortName(com.fenvovel.data.datatypes.address.ParsedAddress address) {
        if (detail == null) {
            detail = new PoiDetail();
        }
        detail.setAddress(address);
    }

    public final void setAdsMenu(boolean value) {
        this.adsMenu = value;
    }

    public final void setDeals(boolean value) {
        this.deals = value;
    }

    public final void setPoiDetails(boolean value) {
        this.poiDetails = value;
    }

    public final void setPoiExtraAttributes(boolean value) {
        this.poiExtraAttributes = value;
    }

    public final void setPoiMenu(boolean value) {
        this.poiMenu = value;
    }

    public final void setAdsPoi(boolean value) {
        this.adsPoi = value;
    }

    public final void setRatingEnabled(boolean value) {
        this.ratingEnabled = value;
    }

    public final void setFavorite(boolean value) {
        this.favorite = value;
    }

    public final void setPrimaryFlag(boolean value) {
        this.primaryFlag = value;
    }

    public final void setSecondaryFlag(boolean value) {
        this.secondaryFlag = value;
    }

    public final void setSponsored(boolean value) {
        this.sponsored = value;
    }

    public final void setRated(boolean value) {
        this.rated = value;
    }

    /** Whether the review list holds any review. */
    public final void setReviews(java.util.Vector reviews) {
        this.reviewDetails = reviews;
    }

    public final void setReviews(boolean hasReviews) {
        this.reviewsFlag = hasReviews;
    }

    public final boolean hasImages() {
        return images != null && images.size() > 0;
    }

    public final void setSupplementInfos(java.util.Vector infos) {
        this.supplementInfos = infos;
    }
}
