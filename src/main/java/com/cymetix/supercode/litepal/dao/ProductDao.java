/*
 * Syncs product rows for the current user, counts them, and serves paged search by name or code
 * together with thumbnails. saveAll chooses between a full wipe-and-insert and a per-product
 * upsert by productID, based on BaseTools.isRefreshNeeded("productTime"), and then purges rows
 * whose status is "-1". saveOrUpdate runs the same purge, so a direct call also leaves no such
 * rows. Search results are newest CreateTime first, and getFirstProduct never returns null.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.Product;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ProductDao extends BaseDao<Product> {
	/**
	 * These are the columns searchPage selects (name, ID, first thumbnail and code), plus the
	 * CreateTime column used for ordering.
	 */
	private final String COLUMN_PRODUCT_NAME = "productName";
	private final String COLUMN_PRODUCT_ID = "productID";
	private final String COLUMN_PRODUCT_THUMBNAIL = "thumbnail1";
	private final String COLUMN_PRODUCT_CODE = "productCode";
	private final String COLUMN_CREATE_TIME = "CreateTime";

	/**
	 * 不使用该方法
	 */
	@Override
	public boolean save(Product product) {
		return false;
	}

	@Override
	public int deleteAll() {
		return 0;
	}

	@Override
	public int deleteByKey(String key) {
		return 0;
	}

	@Override
	public int deleteById(int id) {
		return 0;
	}

	@Override
	public int deleteByIdAndKey(int id, String key) {
		return 0;
	}

	@Override
	public int countById(int id) {
		return 0;
	}

	@Override
	public int countRange(int id) {
		return 0;
	}

	@Override
	public void saveAll(final List<Product> products) {
		// The wipe removes only the inherited userId's rows, while the status purge that follows
		// either branch matches on status alone across all users.
		if (BaseTools.isRefreshNeeded("productTime")) {
			DataSupport.deleteAll(Product.class, "userid = ?", userId);
			DataSupport.saveAll(products);
		} else {
			saveOrUpdate(products);
		}
		//将已加载的带状态值的数据删掉
		DataSupport.deleteAll(Product.class, "status = ?", "-1");
	}

	public void saveOrUpdate(List<Product> products) {
		for (Product product : products) {
			// Each product is looked up by its own productID and userId. A miss inserts it, and a
			// hit overwrites every matching row through updateAll.
			List<Product> list = DataSupport.select("productid").where("productid = ? and userid = ?", product.getProductID(), product.getUserId())
					.find(Product.class);
			if (ListUtils.isEmpty(list)) {
				product.save();
			} else {
				product.updateAll("productid = ? and userid = ?", product.getProductID(),product.getUserId());
			}
		}
		//将已加载的带状态值的数据删掉
		DataSupport.deleteAll(Product.class, "status = ?", "-1");
	}

	@Override
	public List<Product> findPage(int pageSize, int pageNum) {
		return null;
	}

	@Override
	public List<Product> searchPage(int pageSize, int pageNum, String key) {
		if (!TextUtils.isEmpty(key)) {
			// Unlike the org search, there is no status filter, so rows of any status are listed.
			// The key is matched as %key% against name or code, and the offset (pageNum - 1) *
			// pageSize treats pageNum as 1-based.
			return DataSupport.select(COLUMN_PRODUCT_NAME, COLUMN_PRODUCT_ID, COLUMN_PRODUCT_THUMBNAIL, COLUMN_PRODUCT_CODE)
					.where("userid = ? and (productName like ? or productCode like ?)", userId, "%" + key + "%", "%" + key + "%")
					.order(COLUMN_CREATE_TIME + " desc").limit(pageSize).offset((pageNum - 1) * pageSize).find(Product.class);
		} else {
			return DataSupport.select(COLUMN_PRODUCT_NAME, COLUMN_PRODUCT_ID, COLUMN_PRODUCT_THUMBNAIL, COLUMN_PRODUCT_CODE)
					.order(COLUMN_CREATE_TIME + " desc").where("userid = ?", userId)
					.limit(pageSize).offset((pageNum - 1) * pageSize).find(Product.class);
		}
	}

	@Override
	public List<Product> findRange(int firstResult, int maxResult,int parentId) {
		return null;
	}

	@Override
	public List<String> findNames(Product t, int page,int size) {
		return null;
	}

	@Override
	public List<String> findNameList(Product t, int page,int size,int parentId) {
		return null;
	}

	@Override
	public int count() {
		// SQLite column names ignore case, so userId here matches the same column that other
		// queries call userid.
		return DataSupport.where("userId = ?",userId).count(Product.class);
	}

	@Override
	public int countByParentId(int parentId) {
		return 0;
	}

	@Override
	public boolean existsName(String name) {
		return false;
	}

	@Override
	public boolean existsCode(String code) {
		return false;
	}

	@Override
	public boolean existsByKey(String key, int value) {
		return false;
	}

	@Override
	public List<Product> findAll() {
		return null;
	}

	@Override
	public List<Product> findByParentId(int parentId) {
		return null;
	}

	/**
	 * 获取第一个产品
	 */
	public Product getFirstProduct() {
		// No order clause is given, so the first row is whatever SQLite returns first. When the
		// user has no products, an empty new Product is returned instead of null.
		List<Product> products = DataSupport.where("userid = ?",userId).find(Product.class);
		if (!ListUtils.isEmpty(products)) {
			return products.get(0);
		}
		return new Product();
	}
}
