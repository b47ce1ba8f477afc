/*
 * Mutable state filled by HotCategoryList.parseField. The Vector is created at construction, so
 * appends never meet null.
 */
package com.fenvovel.j2me.framework.protocol;

public final class HotCategoryListBuilder {
    
    
    
    java.lang.String version;
    
    java.util.Vector hotCategories;
    
    boolean hasVersion = false;
    boolean hasHotCategories = false;
        
    HotCategoryListBuilder() {
        this.hotCategories = new java.util.Vector();
    }
   
   };
