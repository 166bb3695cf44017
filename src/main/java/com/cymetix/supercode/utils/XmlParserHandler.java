/*
 * SAX handler that builds a province, city and district tree: each start tag creates the current
 * bean for its level, and each end tag adds that bean to its parent or, for provinces, to the
 * result list. The order only works when districts sit inside cities inside provinces; getDataList
 * returns the provinces once parsing ends.
 */
package com.cymetix.supercode.utils;

import com.cymetix.supercode.bean.CityBean;
import com.cymetix.supercode.bean.DistrictBean;
import com.cymetix.supercode.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserHandler extends DefaultHandler {

	/** 存储所有的解析对象 **/
	private List<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();

	public XmlParserHandler() {

	}

	public List<ProvinceBean> getDataList() {
		return provinceList;
	}

	@Override
	public void startDocument() {
		// 文档开始时调用
	}

	/**
	 * Current province; field initializers keep it and the other current beans non-null before the
	 * first start tag.
	 */
	ProvinceBean provinceModel = new ProvinceBean();

	@Override
	public void startElement(String uri, String localName, String qName,
							 Attributes attributes) {
		// 当遇到开始标记的时候，调用这个方法
		if (qName.equals("province")) {
			provinceModel = new ProvinceBean();
			// Names come from the first attribute by position and the zipcode from the second, so
			// attribute order in the XML matters, not attribute names.
			provinceModel.setName(attributes.getValue(0));
			provinceModel.setCityList(new ArrayList<CityBean>());
		} else if (qName.equals("city")) {
			cityModel = new CityBean();
			cityModel.setName(attributes.getValue(0));
			cityModel.setDistrictList(new ArrayList<DistrictBean>());
		} else if (qName.equals("district")) {
			districtModel = new DistrictBean();
			districtModel.setName(attributes.getValue(0));
			districtModel.setZipcode(attributes.getValue(1));
		}
	}

	CityBean cityModel = new CityBean();

	DistrictBean districtModel = new DistrictBean();

	@Override
	public void characters(char[] ch, int start, int length) {
		// 读取标签中的内容，会调用这方法
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		// 结束标签
		if (qName.equals("district")) {
			// A district joins whichever city was started last, so a district outside a city
			// element lands in the previous city.
			cityModel.getDistrictList().add(districtModel);
		} else if (qName.equals("city")) {
			provinceModel.getCityList().add(cityModel);
		} else if (qName.equals("province")) {
			provinceList.add(provinceModel);
		}
	}
}
