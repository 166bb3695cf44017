/*
 * Plain bean carrying a merchant's logo URL, name, story text and website URL. Each field is read
 * and written through its own getter and setter, with no validation, so any field can be null or
 * empty.
 */
package com.cymetix.supercode.enable;

/**
 * 商家信息
 */
public class MallInfo {
	private String shopLogoURL;// 商家Logo
	private String shopName;// 商家名称
	private String shopStory;// 商家故事
	private String shopURL;// 商家网址

	public String getShopLogoURL() {
		return shopLogoURL;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopStory() {
		return shopStory;
	}

	public String getShopURL() {
		return shopURL;
	}

	public void setShopLogoURL(String shopLogoURL) {
		this.shopLogoURL = shopLogoURL;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopStory(String shopStory) {
		this.shopStory = shopStory;
	}

	public void setShopURL(String shopURL) {
		this.shopURL = shopURL;
	}

}
