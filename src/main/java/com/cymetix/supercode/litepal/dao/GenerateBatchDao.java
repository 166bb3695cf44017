/*
 * Keeps the current user's GenerateBatch rows in the local database. saveAll either replaces all
 * of the user's batches or upserts each one by batchID and userid. searchPage lists batch ids
 * newest-first by row id, one page at a time, optionally filtered by a substring of batchID. The
 * other overrides return false, 0 or null without a query.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.GenerateBatch;

import java.util.List;

import org.litepal.crud.DataSupport;

public class GenerateBatchDao extends BaseDao<GenerateBatch>{
    @Override
    public boolean save(GenerateBatch generateBatch) {
        // Returns false and writes nothing; batches are stored through saveAll.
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
    public void saveAll(List<GenerateBatch> generateBatchList) {
        // 需要刷新时替换当前用户的全部数据，否则逐条保存或更新
        if (BaseTools.isRefreshNeeded("generateBatchTime")){
            // Only the current userId's batches are deleted. The list is then inserted as given,
            // so after a refresh the user's stored batches are exactly this list.
            DataSupport.deleteAll(GenerateBatch.class, "userid = ?", userId);
            DataSupport.saveAll(generateBatchList);
        } else {
            saveOrUpdate(generateBatchList);
        }
    }

    private void saveOrUpdate(List<GenerateBatch> generateBatchList) {
        // Private, so reachable only through saveAll. Each batch is looked up by its own batchID
        // and userid. A miss inserts it, and a hit updates every row with that pair using the
        // batch's values.
        for (int i = 0; i < generateBatchList.size(); i++){
            GenerateBatch generateBatch = generateBatchList.get(i);

            List<GenerateBatch> existFilterData = DataSupport.select("batchID")
                    .where("batchID = ? and userid = ?",
                            generateBatch.getBatchID(), generateBatch.getUserId())
                    .find(GenerateBatch.class);
            if (ListUtils.isEmpty(existFilterData)){
                generateBatch.save();
            } else {
                generateBatch.updateAll("batchID = ? and userid = ?",
                        generateBatch.getBatchID(), generateBatch.getUserId());
            }
        }
    }


    @Override
    public List<GenerateBatch> findPage(int pageSize, int position) {
        return null;
    }

    @Override
    public List<GenerateBatch> searchPage(int pageSize, int position, String key) {
        if (!TextUtils.isEmpty(key)){
            // Rows are sorted by id descending, so the highest id comes first. With pageSize 20,
            // position 1 returns the first 20 of that order and position 2 skips them. Only
            // batchID is loaded into the results.
            return DataSupport.select("batchID")
                    .where("userid = ? and (batchID like ?)", userId, "%" + key + "%")
                    .order("id desc")
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(GenerateBatch.class);
        } else {
            // Same descending-id paging as the keyed branch, without the batchID filter; it covers
            // a null or empty key.
            return DataSupport.select("batchID")
                    .order("id desc")
                    .where("userid = ?", userId)
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(GenerateBatch.class);
        }
    }

    @Override
    public List<GenerateBatch> findRange(int position, int pageSize, int id) {
        return null;
    }

    @Override
    public List<String> findNames(GenerateBatch bean, int pageSize, int position) {
        return null;
    }

    @Override
    public List<String> findNameList(GenerateBatch bean, int pageSize, int position, int id) {
        return null;
    }

    @Override
    public int count() {
        return 0;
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
    public boolean existsByKey(String key, int id) {
        return false;
    }

    @Override
    public List<GenerateBatch> findAll() {
        return null;
    }

    @Override
    public List<GenerateBatch> findByParentId(int id) {
        return null;
    }
}
