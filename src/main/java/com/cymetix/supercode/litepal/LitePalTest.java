/*
 * Runs LitePal DataSupport calls against the Product table, each method doing one fixed operation
 * with hard-coded ids, names or column values. Update and delete methods write straight to the
 * database and return nothing. Find and aggregate methods return LitePal's results as they come,
 * and no method relies on another or on call order.
 */
package com.cymetix.supercode.litepal;

import android.content.ContentValues;

import com.cymetix.supercode.litepal.entity.Product;

import java.util.List;

import org.litepal.crud.DataSupport;

public class LitePalTest {
	
	
	private static final String TAG = LitePalTest.class.getSimpleName();
	
	
	//更新单条数据
    public void updateProductById(){
    	// Sets productName only on the row with id 2; the other columns keep their values.
    	ContentValues values = new ContentValues();
		values.put("productName", "今日iPhone6发布");
    	DataSupport.update(Product.class, values, 2);
    }
    
    
    //批量更新
	public void renameProductByName() {
		ContentValues values = new ContentValues();
		values.put("productName", "今日iPhone6 Plus发布");
		// Each ? in the condition is bound to the following arguments in order, so only rows whose
		// productName equals the old text are renamed.
		DataSupport.updateAll(Product.class, values,"productName = ?", "今日iPhone6发布");
	}
	
	 //批量更新
	public void renameProductByNameAndIdAboveZero() {
		ContentValues values = new ContentValues();
		values.put("productName", "今日iPhone6 Plus发布");
		DataSupport.updateAll(Product.class, values,"productName = ? and id > ?", "今日iPhone6发布" ,"0");
	}
    
	//批量更新全部数据
	public void renameAllProducts() {
		ContentValues values = new ContentValues();
		values.put("productName", "今日iPhone7发布");
		// With no condition, every Product row gets the new name.
		DataSupport.updateAll(Product.class, values);
	}
   
	//新建单条数据（未保存）
	public void createProduct() {  
	    // The object is never saved, so nothing reaches the database.
	    Product product = new Product();  
	}  
	   
	   
	//根据ID删除单条数据 
	public void deleteProductById(){
		DataSupport.delete(Product.class, 2);
	}
	
	//根据条件删除多条数据
	public void deleteProductsByNameAndAge() {
		DataSupport.deleteAll(Product.class, "productName = ? and age = ?", "今日iPhone6发布", "0");
	}
	

	//查询某条记录
	public Product findProductById() {
		return DataSupport.find(Product.class, 1);
	}
	
	//查询第一条记录
	public Product findFirstProduct(){
		return DataSupport.findFirst(Product.class);
	}
	
	//查询第最后一条记录
	public Product findLastProduct() {
		return DataSupport.findLast(Product.class);
	}
	

	//查询id为1、3、5、7的记录
	public List<Product> findProductsByIds() {
		return DataSupport.findAll(Product.class, 1 , 3 , 5 , 7);
	}
	
	//查询全部
	public List<Product> findAllProducts() {
		return DataSupport.findAll(Product.class);
	}
	
	//条件查询
	public List<Product> findProductsWithIdAboveThree() {
		return DataSupport.where("id > ?", "3").find(Product.class);
	}
	
	//指定列查询
	public List<Product> findSelectedProducts() {
		return DataSupport.select("productName", "productCode").where(new String[]{"id > ?", "3"}).find(Product.class);
	}
	
	//指定排序
	public List<Product> findSelectedProductsSorted() {
		return DataSupport.select("productName", "productCode").where(new String[]{"id > ?", "3"}).order("createTime desc").find(Product.class);
	}
	
	//分页与排序
	public List<Product> findProductsPage() {
		// Limit 10 with offset 10 skips the first ten matches by createTime descending and returns
		// the next ten, rows 11 to 20.
		return DataSupport.select("productName", "productCode").where(new String[]{"id > ?", "3"}).order("createTime desc").limit(10).offset(10).find(Product.class);
	}
	
	//查询总条数
	public int countProducts() {
		return DataSupport.count(Product.class);
	}
	
	//计算某列总和
	public int sumProductAges() {
		// The int.class argument sets the result type of the sum, while averageProductAge returns
		// a double.
		return DataSupport.sum(Product.class, "age", int.class);
	}
	
	//计算某列平均值
	public double averageProductAge() {
		return DataSupport.average(Product.class, "age");
	}
	
	//查询最大的值
	public int maxProductAge() {
		return DataSupport.max(Product.class, "age", int.class);
	}
	
	//查询最小的值
	public int minCommentCount() {
		return DataSupport.min(Product.class, "commentcount", int.class);
	}

}
