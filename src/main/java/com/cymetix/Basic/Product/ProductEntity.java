/*
 * Holds one product record (id, name, code, image URLs, node count, batch number and owning org)
 * and fills it through setters, some of which accept several input shapes. The product code can
 * arrive as plain text, as JSON array text or as a list of maps; in the last two cases the
 * ProductCode entry of the first element is taken. The two image setters fill the full picture and
 * thumbnail URLs from each other when one is missing, so the result depends on call order.
 */
package com.cymetix.Basic.Product;

import com.blankj.utilcode.util.StringUtils;
import com.cymetix.Basic.Org.OrgEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductEntity implements Serializable
{
    public String               strID;
    public String   strName;
    public String   strCode;
    public String   strPictureUrl;
    public String   strThumbnailUrl;
    public int      nNodeCount;
    public String   strProductBatchNo;
    /**
     * Created by the constructor, so the org setters can write into it without a null check.
     */
    public OrgEntity org;
    
    public ProductEntity()
    {
        org = new OrgEntity();
    }

    /**
     * Copies id, name, code and both image URLs only; the copy gets a fresh empty OrgEntity from
     * the constructor and keeps the default node count and batch number.
     */
    public ProductEntity copy()
    {

        ProductEntity entity = new ProductEntity();
        entity.strID = strID;
        entity.strName = strName;
        entity.strCode = strCode;
        entity.strPictureUrl = strPictureUrl;
        entity.strThumbnailUrl = strThumbnailUrl;
        return entity;
    }

    public void setProductID(String strProductID)
    {
        strID = strProductID;
    }
    
    public void setProductName(String strProductName)
    {
        strName = strProductName;
    }

    public void setProductCode(String strProductCode)
    {
        // Text containing "[{" is parsed as a JSON array, e.g. [{"ProductCode":"A1"}] gives "A1";
        // an empty array leaves strCode as it was, and any other text such as "A1" is stored as
        // is.
        if(strProductCode.contains("[{"))
        {
            JSONArray jsonArray;
            try
            {
                jsonArray = new JSONArray(strProductCode);
                if(jsonArray.length()!=0)
                {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    strCode = (String) jsonObject.get("ProductCode");
                }
            }
            catch (JSONException e)
            {
                // unparsable JSON leaves the current code unchanged
            }
        }
        else
        {
            strCode = strProductCode;
        }
    }
    
    public void setProductCode(List<Map<String, String>> productCode)
    {
        // A null or empty list leaves strCode unchanged; otherwise the value under ProductCode in
        // the first map is stored, which is null if that key is absent.
        if(productCode!=null)
        {
            if(productCode.size()!=0)
            {
                strCode = productCode.get(0).get("ProductCode");
            }
        }
    }

    public void setThumbnail1(String strPathOriginal)
    {
        strPictureUrl = strPathOriginal;
        // The thumbnail falls back to the full picture only while no thumbnail is set, so
        // setThumbnail1("big") then setThumbnail1_T("small") ends with "big" and "small", while
        // the first call alone leaves both as "big".
        if (!StringUtils.isEmpty((CharSequence) strPathOriginal))
        {
            if (StringUtils.isEmpty((CharSequence) strThumbnailUrl))
            {
                strThumbnailUrl = strPathOriginal;
            }
        }
    }

    public void setThumbnail1_T(String strPathSmall)
    {
        strThumbnailUrl = strPathSmall;
        // Mirror of setThumbnail1: an empty small path still overwrites strThumbnailUrl but does
        // not touch strPictureUrl.
        if (!StringUtils.isEmpty((CharSequence) strPathSmall))
        {
            if (StringUtils.isEmpty((CharSequence) strPictureUrl))
            {
                strPictureUrl = strThumbnailUrl;
            }
        }
    }
    
    public void setOrgID(String strOrgID)
    {
        org.strID = strOrgID;
    }
    
    public void setOrgName(String strOrgName)
    {
        org.strName = strOrgName;
    }
    
    public void setNodeCount(int nNodeCount)
    {
        this.nNodeCount = nNodeCount;
    }
    
    /**
     * 产品生产批次号
     */
    public void setProductBatchNo(String strProductBatchNo)
    {
        this.strProductBatchNo = strProductBatchNo;
    }
}
