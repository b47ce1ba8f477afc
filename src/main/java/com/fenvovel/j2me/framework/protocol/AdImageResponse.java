/*
 * Decodes an ad image reply from a byte array into an immutable message, which can then be passed
 * to a writer through a(), totalled by d() or printed by toString. parseFrom collects each
 * recognised field into an AdImageResponseBuilder, and the package-private constructor then copies
 * every value and its presence flag across. Each of the eight fields carries a has-flag. The a, d
 * and toString methods act only on flagged fields, using the same numbers 1 to 8 in the same
 * order. Only status, errorMessage, clickUrl and imageUrl have getters here.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class AdImageResponse
        extends net.jarlehansen.protobuf.javame.b {
    /**
     * One static tag handler instance is shared by every reader this class creates.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final net.jarlehansen.protobuf.javame.a imgData;
    private final int imageWidth;
    private final int imageHeight;
    private final int status;
    private final String errorMessage;
    private final String clickUrl;
    private final String imageUrl;
    private final boolean hasStatus;
    private final boolean hasErrorMessage;
    private final boolean hasImageHeight;
    private final boolean hasImageWidth;
    private final boolean hasClickUrl;
    private final boolean hasImageUrl;
    private final boolean hasImgData;
    private final String adsPageUrl;
    private final boolean hasAdsPageUrl;

    /**
     * Copies values field by field and keeps no reference to the builder, so assigning new values
     * to the builder afterwards leaves this object untouched.
     */
    AdImageResponse(AdImageResponseBuilder paramAdImageResponseBuilder) {
        this.status = paramAdImageResponseBuilder.status;
        this.hasStatus = paramAdImageResponseBuilder.hasStatus;
        this.errorMessage = paramAdImageResponseBuilder.errorMessage;
        this.hasErrorMessage = paramAdImageResponseBuilder.hasErrorMessage;
        this.imageHeight = paramAdImageResponseBuilder.imageHeight;
        this.hasImageHeight = paramAdImageResponseBuilder.hasImageHeight;
        this.imageWidth = paramAdImageResponseBuilder.imageWidth;
        this.hasImageWidth = paramAdImageResponseBuilder.hasImageWidth;
        this.clickUrl = paramAdImageResponseBuilder.clickUrl;
        this.hasClickUrl = paramAdImageResponseBuilder.hasClickUrl;
        this.imageUrl = paramAdImageResponseBuilder.imageUrl;
        this.hasImageUrl = paramAdImageResponseBuilder.hasImageUrl;
        this.imgData = paramAdImageResponseBuilder.imgData;
        this.hasImgData = paramAdImageResponseBuilder.hasImgData;
        this.adsPageUrl = paramAdImageResponseBuilder.adsPageUrl;
        this.hasAdsPageUrl = paramAdImageResponseBuilder.hasAdsPageUrl;
    }

    public static AdImageResponse parseFrom(byte[] paramArrayOfByte)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        // The reader wraps the whole array. The loop below runs while e() returns a positive
        // number and uses that number to pick a field, so a first value of zero or less yields a
        // message with every flag false.
        net.jarlehansen.protobuf.javame.input.a localReader = new net.jarlehansen.protobuf.javame.input.a(paramArrayOfByte, tagHandler);
        int j = localReader.e();
        AdImageResponseBuilder localAdImageResponseBuilder = new AdImageResponseBuilder();
        while (j > 0) {
            boolean bool = false;
            // Each case stores the value and sets its flag, and a repeated number overwrites the
            // earlier value. Example: successive e() values 1, 9, 6, 0 set status and then
            // imageUrl; 9 matches no case, so bool stays false and f() runs; 0 ends the loop.
            switch (j) {
                case 1:
                    localAdImageResponseBuilder.status = localReader.a();
                    localAdImageResponseBuilder.hasStatus = true;
                    bool = true;
                    break;
                case 2:
                    localAdImageResponseBuilder.errorMessage = localReader.a_3.b();
                    localAdImageResponseBuilder.hasErrorMessage = true;
                    bool = true;
                    break;
                case 3:
                    localAdImageResponseBuilder.imageHeight = localReader.a();
                    localAdImageResponseBuilder.hasImageHeight = true;
                    bool = true;
                    break;
                case 4:
                    localAdImageResponseBuilder.imageWidth = localReader.a();
                    localAdImageResponseBuilder.hasImageWidth = true;
                    bool = true;
                    break;
                case 5:
                    localAdImageResponseBuilder.clickUrl = localReader.a_3.b();
                    localAdImageResponseBuilder.hasClickUrl = true;
                    bool = true;
                    break;
                case 6:
                    localAdImageResponseBuilder.imageUrl = localReader.a_3.b();
                    localAdImageResponseBuilder.hasImageUrl = true;
                    bool = true;
                    break;
                case 7:
                    localAdImageResponseBuilder.imgData = localReader.d();
                    localAdImageResponseBuilder.hasImgData = true;
                    bool = true;
                    break;
                case 8:
                    localAdImageResponseBuilder.adsPageUrl = localReader.a_3.b();
                    localAdImageResponseBuilder.hasAdsPageUrl = true;
                    bool = true;
                    break;
                default:
                    break;
            }

            if (!bool) {
                // skip a field this message does not know
                localReader.f();
            }
            // e() is called again at the end of each pass so the while test sees the new value,
            // and the loop ends the first time that value is zero or negative.
            j = localReader.e();
        }
        // Fields that never appeared keep the builder's defaults: 0 for the ints and null for the
        // strings and imgData.
        return new AdImageResponse(localAdImageResponseBuilder);
    }

    /**
     * Returns 0 both when status was sent as 0 and when it was absent; hasStatus has no accessor,
     * so callers cannot tell these cases apart from here.
     */
    public final int getStatus() {
        return this.status;
    }

    /**
     * Hands each flagged field to the writer with its number, in order 1 to 8; absent fields are
     * left out entirely rather than passed as defaults.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a paramWriter)
            throws UnsupportedEncodingException {
        if (this.hasStatus) {
            paramWriter.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            paramWriter.a(2, this.errorMessage);
        }
        if (this.hasImageHeight) {
            paramWriter.a(3, this.imageHeight);
        }
        if (this.hasImageWidth) {
            paramWriter.a(4, this.imageWidth);
        }
        if (this.hasClickUrl) {
            paramWriter.a(5, this.clickUrl);
        }
        if (this.hasImageUrl) {
            paramWriter.a(6, this.imageUrl);
        }
        if (this.hasImgData) {
            paramWriter.a(7, this.imgData);
        }
        if (this.hasAdsPageUrl) {
            paramWriter.a(8, this.adsPageUrl);
        }
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    /**
     * Sums per-field sizes for exactly the fields a() passes to the writer: ProtoFieldSizer for
     * the ints and imgData, and the static a(int, String) helper for the strings. A message with
     * no flags set totals 0.
     */
    @Override
    public final int d() {
        int i = 0;
        if (this.hasStatus) {
            i = ProtoFieldSizer.sizeOfInt(1, this.status) + 0;
        }
        if (this.hasErrorMessage) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
        }
        if (this.hasImageHeight) {
            i += ProtoFieldSizer.sizeOfInt(3, this.imageHeight);
        }
        if (this.hasImageWidth) {
            i += ProtoFieldSizer.sizeOfInt(4, this.imageWidth);
        }
        if (this.hasClickUrl) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.clickUrl);
        }
        if (this.hasImageUrl) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(6, this.imageUrl);
        }
        if (this.hasImgData) {
            i += ProtoFieldSizer.sizeOfMessage(7, this.imgData);
        }
        if (this.hasAdsPageUrl) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(8, this.adsPageUrl);
        }
        return i;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Lists only flagged fields, each followed by three spaces. Example: with status 0 and
     * clickUrl "x" the result is com.fenvovel.j2me.framework.protocol.AdImageResponse(status = 0
     * clickUrl = x   ). imgData is printed through its own toString.
     */
    @Override
    public final String toString() {
        String str = getClass().getName() + "(";
        if (this.hasStatus) {
            str = str + "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            str = str + "errorMessage = " + this.errorMessage + "   ";
        }
        if (this.hasImageHeight) {
            str = str + "imageHeight = " + this.imageHeight + "   ";
        }
        if (this.hasImageWidth) {
            str = str + "imageWidth = " + this.imageWidth + "   ";
        }
        if (this.hasClickUrl) {
            str = str + "clickUrl = " + this.clickUrl + "   ";
        }
        if (this.hasImageUrl) {
            str = str + "imageUrl = " + this.imageUrl + "   ";
        }
        if (this.hasImgData) {
            str = str + "imgData = " + this.imgData + "   ";
        }
        if (this.hasAdsPageUrl) {
            str = str + "adsPageUrl = " + this.adsPageUrl + "   ";
        }
        return str + ")";
    }
}
