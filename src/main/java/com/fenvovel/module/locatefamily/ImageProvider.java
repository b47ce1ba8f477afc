package com.fenvovel.module.locatefamily;

import com.fenvovel.data.dao.misc.FamilyRecord;
import com.fenvovel.tnui.graphics.Image;

/**
 * Looks up the picture for a family member.
 */
interface ImageProvider
{
    /**
     * FamilyListItem treats a null result as no avatar and skips drawing the image.
     */
    Image getImage(FamilyRecord member);
}
