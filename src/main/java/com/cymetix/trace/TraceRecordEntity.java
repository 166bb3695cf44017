/*
 * Holds one trace record: the batch and trace node it belongs to, plus an ordered list of
 * filled-in items, each a TraceNodeItemEntity whose content is text, picture, optional or date.
 * setNodeExt builds items from field maps, and the operate-time setters keep a single
 * operator-time date item at the front of the list. syncTraceNode copies node configuration from a
 * template onto matching items, and checkRequirdItem validates the list. Records sort by their
 * trace node's nIndex.
 */
package com.cymetix.trace;

import com.blankj.utilcode.util.StringUtils;
import com.cymetix.Basic.Product.TraceNodeEntity;
import com.cymetix.Basic.Product.TraceNodeItemDateContent;
import com.cymetix.Basic.Product.TraceNodeItemEntity;
import com.cymetix.Basic.Product.TraceNodeItemOptionalContent;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent;
import com.cymetix.Basic.Product.TraceNodeItemTextContent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceRecordEntity implements Serializable, Comparable<TraceRecordEntity> {
	
	public String strID;
	public ProductBatchEntity batch = new ProductBatchEntity();
	public TraceNodeEntity traceNode = new TraceNodeEntity();
	
	
	/**
	 * Item order matters: checkOperateTimeNodeExist looks only at index 0 for the operator-time
	 * item, and checkRequirdItem reports the first failing item in this order.
	 */
	private List<TraceNodeItemEntity> m_itemList = new ArrayList<>();
	
	
	public TraceRecordEntity() {
	}
	
	
	/**
	 * Each template item is matched against every record item by field key, and a match receives
	 * the template's configuration through syncNodeConfig. A record item whose key is null or
	 * empty matches instead when both it and the template item are operator-time date contents; it
	 * then also takes the template item's ID. The template itself is not changed.
	 */
	public void syncTraceNode(TraceNodeEntity template) {
		for ( TraceNodeItemEntity titem : template.items() ) {
			//没有fieldkey的操作时间项也按模板项同步
			for ( TraceNodeItemEntity item : m_itemList ) {
				if ( titem.strFieldKey.equals(item.strFieldKey) ) {
					item.syncNodeConfig(titem);
				} else if ( StringUtils.isEmpty((CharSequence) item.strFieldKey) ) {
					// The class comparison is exact, so a subclass of TraceNodeItemDateContent
					// does not match here.
					if ( item.content.getClass().equals(TraceNodeItemDateContent.class) ) {
						TraceNodeItemDateContent c = ((TraceNodeItemDateContent) item.content);
						if ( c.bIsOperatorTime && titem.content instanceof TraceNodeItemDateContent
								&& ((TraceNodeItemDateContent) titem.content).bIsOperatorTime ) {
		                    item.strID = titem.strID;
		                    item.syncNodeConfig(titem);
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Returns the live list, so items the caller adds or removes change this record's items.
	 */
	public List<TraceNodeItemEntity> getItems() {
		return m_itemList;
	}


    //校验是否缺少必填项
    public String checkRequirdItem() {
	    String err = null;
        for ( TraceNodeItemEntity item : m_itemList) {
            if (item.bIsRequired) {
                if (item.content.getClass().equals(TraceNodeItemPictureContent.class)) {
                    TraceNodeItemPictureContent content = (TraceNodeItemPictureContent) (item.content);
                    // A positive nRequiredNum demands exactly that many pictures; for example, 3
                    // required with 2 taken returns the message with 3. When that count matches or
                    // is not set, a positive nMinNum sets a floor, and a positive nMaxNum is then
                    // checked as a ceiling.
                    if ( content.nRequiredNum > 0 && content.arrayPicturePath.size() != content.nRequiredNum ) {
                    	//必须拍摄张数
	                    err = "请拍足" + content.nRequiredNum + "张哦";
	                    break;
                    } else if ( content.nMinNum > 0 && content.arrayPicturePath.size() < content.nMinNum ) {
	                    //最少拍摄张数
	                    err = "请拍足" + content.nMinNum + "张哦";
	                    break;
                    }
                    if ( content.nMaxNum > 0 ) {
	                    //超过拍摄张数
	                    if ( content.arrayPicturePath.size() > content.nMaxNum ) {
		                    err = "请拍照不多于" + content.nMaxNum + "张哦";
		                    break;
	                    }
                    }
                } else if ( item.content.getClass().equals(TraceNodeItemTextContent.class) ) {
                    TraceNodeItemTextContent content = (TraceNodeItemTextContent) (item.content);
	                if ( StringUtils.isEmpty((CharSequence) content.strValue) ) {
                        err = "请完善" + item.strName;
                        break;
                    }
                } else if (item.content.getClass().equals(TraceNodeItemOptionalContent.class)) {
		            TraceNodeItemOptionalContent content = (TraceNodeItemOptionalContent) (item.content);
		            // A value of any class other than String counts as filled.
		            if (( content.value == null ) || ((content.value.getClass().equals(String.class)) && (((String) content.value).length() == 0))) {
		            	err = "请完善" + item.strName;
		            	break;
		            }
	            } else if (item.content.getClass().equals(TraceNodeItemDateContent.class)) {
                    TraceNodeItemDateContent content = (TraceNodeItemDateContent) (item.content);
                    if ( content.dateValue == null ) {
                        err = "请完善" + item.strName;
                        break;
                    } else if ( content.bIsTimeSection && content.dateEndValue == null ) {
                        err = "请完善" + item.strName;
                        break;
                    } else if (content.bIsTimeSection && content.dateEndValue.before(content.dateValue)) {
                        err = item.strName + "的开始时间不能晚于结束时间";
                        break;
                    }
                }
            } else {
                if (item.content.getClass().equals(TraceNodeItemPictureContent.class)) {
                    TraceNodeItemPictureContent content = (TraceNodeItemPictureContent) (item.content);
                    // An empty non-required picture item passes; the counts apply only once at
                    // least one picture exists.
                    if ( (content.arrayPicturePath != null) && (content.arrayPicturePath.size() > 0) ) {
                        if ( content.nRequiredNum > 0 && content.arrayPicturePath.size() != content.nRequiredNum ) {
                            //必须拍摄张数
                            err = "请拍足" + content.nRequiredNum + "张哦";
                            break;
                        } else if ( content.nMinNum > 0 && content.arrayPicturePath.size() < content.nMinNum ) {
                            //最少拍摄张数
                            err = "请拍足" + content.nMinNum + "张哦";
                            break;
                        }
                        if ( content.nMaxNum > 0 ) {
                            //超过拍摄张数
                            if ( content.arrayPicturePath.size() > content.nMaxNum ) {
                                err = "请拍照不多于" + content.nMaxNum + "张哦";
                                break;
                            }
                        }
                    }
                } else if (item.content.getClass().equals(TraceNodeItemDateContent.class)) {
                    TraceNodeItemDateContent content = (TraceNodeItemDateContent) (item.content);
                    // A non-required date with no start passes, even when an end was set.
                    if (content.dateValue != null) {
                        if (content.bIsTimeSection && content.dateEndValue == null) {
                            err = "请完善" + item.strName;
                            break;
                        } else if (content.bIsTimeSection && content.dateEndValue.before(content.dateValue)) {
                            err = item.strName + "的开始时间不能晚于结束时间";
                            break;
                        }
                    }
                }
            }
        }
        return err;
    }


    @Override
    public int compareTo(TraceRecordEntity another) {
        // Sorts ascending by the trace node's nIndex; for example, index 2 sorts before index 5.
        return traceNode.nIndex - another.traceNode.nIndex;
    }

    /**
     * Stores the value in the record's own strID; setNodeID sets the node's ID.
     */
    public void setTraceNodeID(String v) { strID = v; }
    public void setBatchID(String v) {
        batch.strID = v;
    }
    /**
     * Writes the same ID into both the batch's product and the trace node's product, so the two
     * agree.
     */
    public void setProductID(String v) {
        batch.product.strID = v;
        traceNode.product.strID = v;
    }
    public void setNodeID(String v) {
        traceNode.strID = v;
    }
    public void setNodeName(String v) {
        traceNode.strName = v;
    }
    public void setShowHidden(int v) {
        traceNode.setShowHidden(v);
    }


    /**
     * Returns the operator-time date item and creates it when needed. Only the first item is
     * inspected; if it is not an operator-time date, a new empty one is inserted at index 0. The
     * three operate-time setters therefore share one item whatever order they are called in.
     */
    private TraceNodeItemEntity<TraceNodeItemDateContent> checkOperateTimeNodeExist() {

        TraceNodeItemEntity<TraceNodeItemDateContent> date =  null;

        if ( m_itemList.size() > 0 ) {
            TraceNodeItemEntity item = m_itemList.get(0);
            if ( item.content != null && item.content.getClass().equals(TraceNodeItemDateContent.class) ) {
                if ( ((TraceNodeItemDateContent) item.content).bIsOperatorTime ) {
                    date = item;
                }
            }
        }

        if ( date == null )  {
            date = new TraceNodeItemEntity<>();
            date.content = new TraceNodeItemDateContent();
            ((TraceNodeItemDateContent) date.content).bIsOperatorTime = true;
            m_itemList.add(0, date);
        }

        return date;
    }

    public void setOperateTimeName(String v) {
        TraceNodeItemEntity item = checkOperateTimeNodeExist();
        item.strName = v;
    }
    public void setOperateTime(String v) {
        TraceNodeItemEntity<TraceNodeItemDateContent> date = checkOperateTimeNodeExist();
        // A format already on the item is kept; otherwise the minute-precision pattern yyyy-MM-dd
        // HH:mm is used.
        if ( date.content.dateFormat == null ) {
            date.content.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        try {
            // A parse failure is only printed, and dateValue keeps whatever it held before.
            date.content.dateValue = date.content.dateFormat.parse(v);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    public void setOperateTimeEnd(String v) {
        TraceNodeItemEntity<TraceNodeItemDateContent> date = checkOperateTimeNodeExist();
        // Setting an end marks the item as a time section, so checkRequirdItem then demands an end
        // that is not before the start. The flag is set even if the parse below fails, and
        // dateEndValue then keeps its earlier value.
        date.content.bIsTimeSection = true;
        if ( date.content.dateFormat == null ) {
            date.content.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        try {
            date.content.dateEndValue = date.content.dateFormat.parse(v);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each field map into one item and appends it after the existing items. FieldType
     * chooses the kind: 1 is text, 2 pictures, 3 an optional value, and anything else a date.
     * FieldValue carries the content, and FieldKey and FieldName are set on every item. A
     * FieldType that is not an integer string makes Integer.parseInt throw NumberFormatException,
     * which ends the loop.
     */
    public void setNodeExt(List<Map<String, String>> maps_field) {

        for ( Map<String, String> m_field : maps_field ) {
            String strValue = m_field.get("FieldValue");

            TraceNodeItemEntity item = null;
            int type = Integer.parseInt(m_field.get("FieldType"));

            switch (type) {
                case 1:
                {
                    item = new TraceNodeItemEntity<TraceNodeItemTextContent>();
                    item.content = new TraceNodeItemTextContent();
                    ((TraceNodeItemTextContent) item.content).strValue = strValue;
                }
                break;
                case 2:
                {
                    item = new TraceNodeItemEntity<TraceNodeItemPictureContent>();

                    item.content = new TraceNodeItemPictureContent();
                    // FieldValue is read as a JSON array of objects with url and title, and
                    // entries with an empty url are skipped. A JSONException, such as one raised
                    // by a missing title, ends parsing and keeps the pictures added so far.
                    try {
                        //将json格式字符串转换为json对象
                        JSONArray contentArray = new JSONArray(strValue);

                        int length = contentArray.length();

                        //循环获取url、title属性
                        for(int j=0;j<length;j++) {

                            JSONObject  jsonObject2= (JSONObject)contentArray.get(j);

                            TraceNodeItemPictureContent.PictureInfo pictureInfo =new TraceNodeItemPictureContent.PictureInfo();

                            //图片地址
                            pictureInfo.strPath = jsonObject2.getString("url");
                            //图片title
                            pictureInfo.strNote = jsonObject2.getString("title");

                            if ( !StringUtils.isEmpty((CharSequence) pictureInfo.strPath)  ) {
                                ((TraceNodeItemPictureContent) (item.content)).arrayPicturePath.add(pictureInfo);
                            }

                        }

                    } catch (JSONException e) {
                    }


                }
                break;
	            case 3:
		        {
			        item = new TraceNodeItemEntity<TraceNodeItemOptionalContent>();
			        // The raw string is stored as the value, so an empty FieldValue fails
			        // checkRequirdItem when the item is required.
			        item.content = new TraceNodeItemOptionalContent();
			        ((TraceNodeItemOptionalContent) item.content).value = strValue;
		        }
		        break;
                default:
                {
                    item = new TraceNodeItemEntity<TraceNodeItemDateContent>();
                    item.content = new TraceNodeItemDateContent();
                    ((TraceNodeItemDateContent) item.content).dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                    // A comma marks a range: the text before the first comma is the start and the
                    // text after it is the end; for example, "A,B" gives start "A" and end "B".
                    if ( strValue.contains(",") ) {
                        ((TraceNodeItemDateContent) item.content).bIsTimeSection = true;

                        int index = strValue.indexOf(",");

                        String begin = strValue.substring(0, index);
                        String end = strValue.substring(index +1);
                        // Both parses share one try block, so a bad start also leaves the end
                        // unparsed; failures are silent and leave the values unset.
                        try {
                            ((TraceNodeItemDateContent) item.content).dateValue = ((TraceNodeItemDateContent) item.content).dateFormat.parse(begin);
                            ((TraceNodeItemDateContent) item.content).dateEndValue = ((TraceNodeItemDateContent) item.content).dateFormat.parse(end);
                        } catch (ParseException e) {
                        }
                    } else {
                        try {
                            ((TraceNodeItemDateContent) item.content).dateValue = ((TraceNodeItemDateContent) item.content).dateFormat.parse(strValue);
                        } catch (ParseException e) {
                        }
                    }
                }
                break;
            }

	        item.strFieldKey = m_field.get("FieldKey");
            item.strName = m_field.get("FieldName");

            m_itemList.add(item);
        }
    }
}
