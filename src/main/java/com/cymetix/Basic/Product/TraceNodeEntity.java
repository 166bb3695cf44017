/*
 * Describes one trace node: its id, name, sort position, kind, display and input flags, the
 * product it belongs to, and its configured input items. Setters turn integer codes into the kind
 * enum and into flags, and the four setConfig methods append items of each content kind into one
 * shared list, which sortItems orders by each item's nIndex. compareTo orders nodes by nIndex, so
 * node lists sort the same way.
 */
package com.cymetix.Basic.Product;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TraceNodeEntity implements Serializable,Comparable<TraceNodeEntity>
{
    public boolean                                bVisible;
	public String                      strID;
	public String                      strName;
	public int                         nIndex;
	public TraceNodeType               type = TraceNodeType.None;
	public boolean                     bH5Show;                  // 前台展示
	public boolean                     bCanInputMoreOnce;        // 此条信息多次输入


	public boolean bBatchCreate;
	public int	   nBatchCreateType;
	public ProductEntity               product = new ProductEntity();
	/**
	 * Mixed list of items of all content kinds; items() hands out this same list, so changes made
	 * by callers act on the node directly.
	 */
	private List<TraceNodeItemEntity> m_itemList = new ArrayList<>();


	
    public void sortItems()
    {
        Collections.sort(m_itemList);
    }
    
    public void setNodeID(String strStageID)
    {
        strID = strStageID;
    }
    
    public void setNodeName(String strStageName)
    {
        strName = strStageName;
    }
    
    public void setNodeType(int nNodeType)
    {
        // Codes 1 to 5 map to the matching kinds and any other code except 6 maps to Other; 6
        // leaves the current type unchanged, which is None on a fresh node.
        switch (nNodeType)
        {
            case 1:
                type = TraceNodeType.Material;
                break;
            case 2:
                type = TraceNodeType.Produce;
                break;
            case 3:
                type = TraceNodeType.Process;
                break;
            case 4:
                type = TraceNodeType.Circulate;
                break;
            case 5:
                type = TraceNodeType.Sale;
                break;
            case 6:
                break;
            default:
                type = TraceNodeType.Other;
                break;
        }
    }
    
    public void setInputTimes(int nInputTimes)
    {
        // Only 1 means single input; 0, 2 or any other value allows repeated input.
        if (nInputTimes == 1)
            bCanInputMoreOnce = false;
        else
            bCanInputMoreOnce = true;
    }
    
    public void setShowHidden(int nShowHidden)
    {
        // Only 1 shows the node on the front page; every other value hides it.
        if (nShowHidden == 1)
            bH5Show = true;
        else
            bH5Show = false;
    }
    
    public void setProductID(String strID)
    {
        product.strID = strID;
    }
    
    public void setIsBatchCreate(int nBatchCreate)
    {
        if (nBatchCreate == 1)
            bBatchCreate = true;
        else
            bBatchCreate = false;
    }
    
    public void setBatchCreateType(int nBatchCreateType)
    {
        this.nBatchCreateType = nBatchCreateType;
    }
    
    public void setSortID(int nSortID)
    {
        nIndex = nSortID;
    }
    
    public void setVisibleControl(int nVisibleControl)
    {
        if (nVisibleControl == 1)
            bVisible = true;
        else
            bVisible = true;
    }
    
    public List<TraceNodeItemEntity> items()
    {
        return m_itemList;
    }
    
    /**
     * Appends without removing earlier items, so calling a setConfig method twice adds the items
     * twice; call sortItems afterwards to restore nIndex order.
     */
    public void setConfigDatetime(List<TraceNodeItemEntity<TraceNodeItemDateContent>> datetime)
    {
        m_itemList.addAll(datetime);
    }

    
    public void setConfigText(List<TraceNodeItemEntity<TraceNodeItemTextContent>> text)
    {
        m_itemList.addAll(text);
    }
    
    public void setConfigOption(List<TraceNodeItemEntity<TraceNodeItemOptionalContent>> option)
    {
        m_itemList.addAll(option);
    }
    
    public void setConfigImage(List<TraceNodeItemEntity<TraceNodeItemPictureContent>> image)
    {
        m_itemList.addAll(image);
    }
    
    @Override
    public int compareTo(@NonNull TraceNodeEntity obj)
    {
        // Ascending by nIndex: a node with index 2 sorts before one with index 5.
        return this.nIndex - obj.nIndex;
    }
}
