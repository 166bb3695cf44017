package com.cymetix.supercode.litepal.dao;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.node.TraceNode;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Trace nodes are stored per user and keyed by traceNodeID.
 */
public class TraceNodeDao extends BaseDao<TraceNode> {
    /**
     * 不使用该方法
     */
    @Override
    public boolean save(TraceNode traceNode) {
        return false;
    }

    /**
     * 不使用该方法
     */
    @Override
    public int deleteAll() {
        return 0;
    }

    public int deleteByTraceNodeId(String traceNodeId) {
        // Removes the current user's rows with this traceNodeID. Returns the number of rows
        // deleted.
        return DataSupport.deleteAll(TraceNode.class, "userid = ? and traceNodeID = ?", userId, traceNodeId);
    }

    /**
     * 不使用该方法
     * @param traceNodeId traceNodeId
     * @return int
     */
    @Override
    public int deleteByKey(String traceNodeId) {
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
     * @param traceNodeId traceNodeId
     * @return int
     */
    @Override
    public int deleteByIdAndKey(int id, String traceNodeId) {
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
    public void saveAll(final List<TraceNode> traceNodes) {
        // When a refresh is due for "traceNodeTime", this user's nodes are replaced by the list.
        // Otherwise each node replaces its stored copy.
        if (BaseTools.isRefreshNeeded("traceNodeTime")) {
            DataSupport.deleteAll(TraceNode.class, "userid = ?", userId);
            DataSupport.saveAll(traceNodes);
        } else {
            saveOrReplace(traceNodes);
        }
    }

    /**
     * 将数据逐条存入数据库，如果该数据已存在，则替换
     * @param nodes nodes
     */
    public void saveOrReplace(List<TraceNode> nodes) {
        for (TraceNode node : nodes) {
            // Matches on traceNodeID and the node's own userId.
            List<TraceNode> existing = DataSupport.select("traceNodeID").where("traceNodeID = ? and userid = ?", node.getTraceNodeID(), node.getUserId())
                    .find(TraceNode.class);
            if (ListUtils.isEmpty(existing)) {
                node.save();
            } else {
                // Only the first match is deleted, and only when it reports isSaved(). Otherwise,
                // or when other duplicates exist, the new node is inserted alongside them. The
                // replacement gets a new row, so stored fields that the incoming node does not
                // carry are not kept.
                if (existing.get(0).isSaved()) {
                    existing.get(0).delete();
                }
                node.save();
            }
        }
    }

    /**
     * 不使用该方法
     * @param offset offset
     * @param limit limit
     * @return List<TraceNode>
     */
    @Override
    public List<TraceNode> findPage(int offset, int limit) {
        return null;
    }

    /**
     * 不使用该方法
     * @param offset offset
     * @param limit limit
     * @param keyword keyword
     * @return List<TraceNode>
     */
    @Override
    public List<TraceNode> searchPage(int offset, int limit, String keyword) {
        return null;
    }

    /**
     * 不使用该方法
     * @param offset offset
     * @param limit limit
     * @param areaId areaId
     * @return List<TraceNode>
     */
    @Override
    public List<TraceNode> findRange(int offset, int limit, int areaId) {
        return null;
    }

    /**
     * 不使用该方法
     * @param traceNode traceNode
     * @param limit limit
     * @param offset offset
     * @return List<String>
     */
    @Override
    public List<String> findNames(TraceNode traceNode, int limit, int offset) {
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
    public List<String> findNameList(TraceNode e, int page, int size, int parentId) {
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
     * @return List<TraceNode>
     */
    @Override
    public List<TraceNode> findAll() {
        return null;
    }

    /**
     * 不使用该方法
     * @param parentId parentId
     * @return List<TraceNode>
     */
    @Override
    public List<TraceNode> findByParentId(int parentId) {
        return null;
    }

    public List<TraceNode> findByBatchId(String batchId) {
        // Eager load with the newest operateTime first. An empty or null result becomes a new
        // empty list.
        List<TraceNode> nodes = DataSupport.select().where("batchID = ? and userid = ?", batchId, userId).order("operateTime desc").find(TraceNode.class, true);
        return ListUtils.isEmpty(nodes) ? new ArrayList<TraceNode>() : nodes;
    }

    public List<TraceNode> findByTraceNodeId(String traceNodeId) {
        // Eager load, so associated models come with each node. An empty or null result becomes a
        // new empty list.
        List<TraceNode> nodes = DataSupport.select().where("traceNodeID = ? and userid = ?", traceNodeId, userId).find(TraceNode.class, true);
        return ListUtils.isEmpty(nodes) ? new ArrayList<TraceNode>() : nodes;
    }
}
