package com.cymetix.supercode.litepal.dao;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.node.NodeExt;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * NodeExt rows are always read and deleted together with the current userId.
 */
public class NodeExtDao extends BaseDao<NodeExt> {
    /**
     * 不使用该方法
     * @param nodeExt nodeExt
     * @return boolean
     */
    @Override
    public boolean save(NodeExt nodeExt) {
        return false;
    }

    /**
     * 不使用该方法
     * @return int
     */
    @Override
    public int deleteAll() {
        return 0;
    }

    /**
     * Removes every row of the current user with this extID. Returns the number of rows deleted,
     * as reported by DataSupport.deleteAll.
     */
    public int deleteByExtId(String extId) {
        return DataSupport.deleteAll(NodeExt.class, "userid = ? and extID = ?", userId, extId);
    }

    /**
     * 不使用该方法
     * @param extId extId
     * @return int
     */
    @Override
    public int deleteByKey(String extId) {
        return 0;
    }

    /**
     * @param id id
     * @return 不使用该方法
     */
    @Override
    public int deleteById(int id) {
        return 0;
    }

    /**
     * 不使用该方法
     * @param id id
     * @param extId extId
     * @return int
     */
    @Override
    public int deleteByIdAndKey(int id, String extId) {
        return 0;
    }

    /**
     * 不使用该方法
     * @param id id
     * @return int
     */
    @Override
    public int countById(int id) {
        return 0;
    }

    /**
     * 不使用该方法
     * @param id id
     * @return int
     */
    @Override
    public int countRange(int id) {
        return 0;
    }

    @Override
    public void saveAll(final List<NodeExt> traceNodeExts) {
    }

    /**
     * 不使用该方法
     * @param page page
     * @param size size
     * @return List<NodeExt>
     */
    @Override
    public List<NodeExt> findPage(int page, int size) {
        return null;
    }

    /**
     * 不使用该方法
     * @param page page
     * @param size size
     * @param k k
     * @return List<NodeExt>
     */
    @Override
    public List<NodeExt> searchPage(int page, int size, String k) {
        return null;
    }

    /**
     * 不使用该方法
     * @param offset offset
     * @param limit limit
     * @param areaId areaId
     * @return List<NodeExt>
     */
    @Override
    public List<NodeExt> findRange(int offset, int limit, int areaId) {
        return null;
    }

    /**
     * 不使用该方法
     * @param nodeExt nodeExt
     * @param limit limit
     * @param offset offset
     * @return List<String>
     */
    @Override
    public List<String> findNames(NodeExt nodeExt, int limit, int offset) {
        return null;
    }

    /**
     * 不使用该方法
     * @param e e
     * @param page page
     * @param size size
     * @param parentId parentId
     * @return List<String>
     */
    @Override
    public List<String> findNameList(NodeExt e, int page, int size, int parentId) {
        return null;
    }

    /**
     * 不使用该方法
     * @return int
     */
    @Override
    public int count() {
        return 0;
    }

    /**
     * 不使用该方法
     * @param parentId parentId
     * @return int
     */
    @Override
    public int countByParentId(int parentId) {
        return 0;
    }

    /**
     * 不使用该方法
     * @param name name
     * @return boolean
     */
    @Override
    public boolean existsName(String name) {
        return false;
    }

    /**
     * 不使用该方法
     * @param code code
     * @return boolean
     */
    @Override
    public boolean existsCode(String code) {
        return false;
    }

    /**
     * 不使用该方法
     * @param key key
     * @param value value
     * @return boolean
     */
    @Override
    public boolean existsByKey(String key, int value) {
        return false;
    }

    /**
     * 不使用该方法
     * @return List<NodeExt>
     */
    @Override
    public List<NodeExt> findAll() {
        return null;
    }

    /**
     * 不使用该方法
     * @param parentId parentId
     * @return List<NodeExt>
     */
    @Override
    public List<NodeExt> findByParentId(int parentId) {
        return null;
    }

    public List<NodeExt> findByTraceNodeId(String traceNodeId) {
        // Passing true to find loads the associated models eagerly, so callers can read them
        // without another query.
        List<NodeExt> nodeExts =  DataSupport.select().where("traceNodeID = ? and userid = ?", traceNodeId, userId).find(NodeExt.class, true);
        // A null or empty result becomes a new empty list, so callers can iterate without a null
        // check.
        return ListUtils.isEmpty(nodeExts) ? new ArrayList<NodeExt>() : nodeExts;
    }
}
