/*
 * Serializable product batch that bundles a product, an org and a plot with display settings such
 * as the trace type and the H5 template code. Setters fill single fields, and some reach into the
 * nested product, org or plot. copy builds an independent batch by copying each nested object
 * through its own copy method. The two name getters turn the numeric codes into display labels.
 */
package com.cymetix.trace;

import com.blankj.utilcode.util.StringUtils;
import com.cymetix.Basic.Org.OrgEntity;
import com.cymetix.Basic.Product.ProductEntity;

import java.io.Serializable;

public class ProductBatchEntity implements Serializable {
    public String   strID;
    public String   strName;
    public String   strNo;
    public ProductEntity product = new ProductEntity();
    public OrgEntity org = new OrgEntity();
    public PlotEntity plot = new PlotEntity();
    /**
     * 0 is the default; only 1 counts as a micro page in isMicroPage and getTraceTypeName, and
     * every other value takes the trace-node label.
     */
    public int traceType = 0;
    /**
     * Defaults to 22, the first code handled in getH5ModelName.
     */
    public int h5Mode = 22;
    public String   strCreateByName;
    public String   strThumbnailUrl;
    public int nTraceNodeCount;
    public String   strCreateTime;
    public String traceLockStatus;
    public String   strVideoUrl;
    public String   strNote;


    public ProductBatchEntity copy() {
        ProductBatchEntity batch = new ProductBatchEntity();
        batch.strID = strID;
        batch.strName = strName;
        batch.strNo = strNo;
        batch.product = product.copy();
        // plot.copy carries over only the plot's ID, name and org, so the plot's area, coordinates
        // and note are not in the copy.
        batch.plot = plot.copy();
        batch.org = org.copy();
        batch.traceType = traceType;
        batch.h5Mode = h5Mode;
        batch.strCreateByName = strCreateByName;
        batch.strThumbnailUrl = strThumbnailUrl;
        batch.nTraceNodeCount = nTraceNodeCount;
        batch.strCreateTime = strCreateTime;
        batch.traceLockStatus = traceLockStatus;
        batch.strVideoUrl = strVideoUrl;
        batch.strNote = strNote;
        return batch;
    }

    public boolean isMicroPage() {
        return traceType == 1;
    }

    public String getTraceTypeName() {
        String s = "";
        if ( traceType == 1 ) {
            s = "微页";
        } else {
            s = "溯源节点";
        }
        return s;
    }

    public String getH5ModelName() {
        String s = "";
        // Codes 22, 21 and 20 map to the colour variants of the third template, and 1 and 0 to the
        // second and first; any other code returns the empty string.
        switch ( h5Mode ) {
            case 22: {
                s = "模板三-绿色";
            } break;
            case 21: {
                s = "模板三-蓝色";
            } break;
            case 20: {
                s = "模板三-橙色";
            } break;
            case 1: {
                s = "模板二";
            } break;
            case 0: {
                s = "模板一";
            } break;
        }
        return s;
    }

    public void setProductBatchID(String v) {
        strID = v;
    }
    /**
     * The batch code is stored in strName.
     */
    public void setProductBatchCode(String v) {
        strName = v;
    }
    public void setProductBatchNo(String v) {
        strNo = v;
    }
    public void setProductID(String v) {
        product.strID = v;
    }
    public void setProductName(String v) {
        product.strName = v;
    }
    public void setOrgName(String v) {
        org.strName = v;
    }
    public void setPlotsName(String v) {
        plot.strName = v;
    }
    public void setPlotsID(String v) {
        plot.strID = v;
    }
    /**
     * Sets the plot's org and also fills the batch's own org ID when that ID is null or empty, so
     * a batch without an org takes the plot's; an org ID that is already set is kept.
     */
    public void setPlotsOrgID(String v) {
        plot.org.strID = v;
        if ( StringUtils.isEmpty((CharSequence) org.strID) ) {
            org.strID = v;
        }
    }
    public void setTraceType(int v) {
        traceType = v;
    }
    public void setH5Mode(int v) {
        h5Mode = v;
    }
    public void setThumbnail(String v) {
        strThumbnailUrl = v;
    }
    public void setTraceNodeCount(int v) {
        nTraceNodeCount = v;
    }
    public void setVideoUrl(String v) {
        strVideoUrl = v;
    }
    public void setNote(String v) {
        strNote = v;
    }
    public void setTraceLockStatus(String v) {
        traceLockStatus = v;
    }
    public void setCreateByName(String v) {
        strCreateByName = v;
    }
    public void setCreateTime(String v) {
        strCreateTime = v;
    }
}
