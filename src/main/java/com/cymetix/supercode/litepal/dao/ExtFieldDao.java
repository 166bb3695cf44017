/*
 * Reads and writes ExtField rows in the local database. Writes go through saveAllIfNotEmpty, and
 * deletes go by user or by node config id. findPage and findAllForUser are scoped to the current
 * userId and turn an empty result into a fresh ArrayList. count, unlike the reads, is not filtered
 * by user.
 */
package com.cymetix.supercode.litepal.dao;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.bean.ExtField;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ExtFieldDao extends BaseDao<ExtField> {
    @Override
    public boolean save(ExtField extField) {
       return false;
    }

    /**
     * 保存全部数据，列表为空时不保存
     * @param datas
     */
    public void saveAllIfNotEmpty(List<ExtField> datas) {
        // A null or empty list is skipped, so LitePal is never called with nothing to save.
        if (!ListUtils.isEmpty(datas))
            DataSupport.saveAll(datas);
    }

    @Override
    public int deleteAll() {
        // The column is written userId here and userid in the reads; SQLite treats these as the
        // same column.
        return DataSupport.deleteAll(ExtField.class, "userId = ?", userId);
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

    /**
     * 按nodeConfigId删除数据
     */
    public int deleteByNodeConfigId(long nodeConfigId) {
        // The long id is converted to a string for the where argument. Only the current user's
        // rows with that addnodeconfig_id are removed.
        return DataSupport.deleteAll(ExtField.class, "userId = ? and addnodeconfig_id =?", userId, String.valueOf(nodeConfigId));
    }

    @Override
    public int countRange(int id) {
        return 0;
    }

    /**
     * Has an empty body, so passing a list here stores nothing; saveAllIfNotEmpty is the method
     * that writes.
     */
    @Override
    public void saveAll(List<ExtField> datas) {

    }

    @Override
    public List<ExtField> findPage(int pageSize, int position) {
        List<ExtField> list = DataSupport.select()
                .where("userid = ?", userId)
                .limit(pageSize)
                .offset((position - 1) * pageSize)
                .find(ExtField.class);
        // The result is never null, so callers can iterate without a check. With pageSize 30 and
        // position 2 the query skips 30 rows.
        return ListUtils.isEmpty(list) ? new ArrayList<>() : list;
    }

    /**
     * 查询当用户的的全部数据
     */
    public List<ExtField> findAllForUser() {
        List<ExtField> list =  DataSupport.select()
                .where("userid = ?", userId)
                .find(ExtField.class);
        return ListUtils.isEmpty(list) ? new ArrayList<>() : list;
    }

    @Override
    public List<ExtField> findRange(int position, int pageSize, int id) {
        return null;
    }

    /**
     * Ignores the ids and returns null.
     */
    public List<ExtField> findByIds(long[] extFieldIds) {
        return null;
    }

    @Override
    public List<String> findNames(ExtField bean, int pageSize, int position) {
        return null;
    }

    @Override
    public List<String> findNameList(ExtField bean, int pageSize, int position, int id) {
        return null;
    }

    @Override
    public int count() {
        // Counts every ExtField row in the table, including rows of other users.
        return DataSupport.count(ExtField.class);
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
    public List<ExtField> findAll() {
        return null;
    }

    @Override
    public List<ExtField> findByParentId(int id) {
        return null;
    }

    @Override
    public List<ExtField> searchPage(int pageSize, int position, String key) {
        return null;
    }

}
