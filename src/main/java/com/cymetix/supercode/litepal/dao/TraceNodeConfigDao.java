/*
 * Stores per-product trace node configurations for the current user and reads the four kinds of
 * field configs attached to a node. saveAll either wipes the user's configs and bulk-inserts the
 * list, or upserts each config by nodeID, as chosen by
 * BaseTools.isRefreshNeeded("traceNodeConfigTime"). Node lists are looked up by productID and
 * field configs by nodeID, each filtered by the inherited userId. findByProductId never returns
 * null, while the four config readers hand back LitePal's result as is.
 */
package com.cymetix.supercode.litepal.dao;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.node.ConfigDatetime;
import com.cymetix.supercode.litepal.entity.node.ConfigImage;
import com.cymetix.supercode.litepal.entity.node.ConfigOption;
import com.cymetix.supercode.litepal.entity.node.ConfigText;
import com.cymetix.supercode.litepal.entity.node.TraceNodeConfig;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TraceNodeConfigDao extends BaseDao<TraceNodeConfig> {
    /**
     * 不使用该方法
     */
    @Override
    public boolean save(TraceNodeConfig traceNodeConfig) {
        return false;
    }

    /**
     * Returns the number of deleted rows. Only the current user's rows with this nodeID are
     * removed, and other users' rows sharing the ID stay.
     */
    public int deleteByNodeId(String nodeId) {
        return DataSupport.deleteAll(TraceNodeConfig.class, "userid = ? and nodeID = ?", userId, nodeId);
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
    public void saveAll(final List<TraceNodeConfig> traceNodeConfigs) {
        // The refresh path deletes all of the user's configs first, so configs absent from the new
        // list disappear; the upsert path leaves them in place.
        if (BaseTools.isRefreshNeeded("traceNodeConfigTime")) {
            DataSupport.deleteAll(TraceNodeConfig.class, "userid = ?", userId);
            DataSupport.saveAll(traceNodeConfigs);
        } else {
            saveOrUpdate(traceNodeConfigs);
        }
    }

    /**
     * 将数据逐条存入数据库，如果该数据已存在，则更新数据
     * @param configs configs
     */
    public void saveOrUpdate(List<TraceNodeConfig> configs) {
        for (TraceNodeConfig config : configs) {
            // The lookup uses the config's own nodeID and userId rather than the DAO's userId. A
            // miss inserts, and a hit makes updateAll write this object's values into every row
            // with that pair. One query runs per config.
            List<TraceNodeConfig> existing = DataSupport.select("nodeID").where("nodeID = ? and userid = ?", config.getNodeID(), config.getUserId())
                    .find(TraceNodeConfig.class);
            if (ListUtils.isEmpty(existing)) {
                config.save();
            } else {
                config.updateAll("nodeID = ? and userid = ?", config.getNodeID(),config.getUserId());
            }
        }
    }

    /**
     * 不使用该方法
     * @param offset offset
     * @param limit limit
     * @return List<TraceNodeConfig>
     */
    @Override
    public List<TraceNodeConfig> findPage(int offset, int limit) {
        return null;
    }

    /**
     * 不使用该方法
     * @param offset offset
     * @param limit limit
     * @param keyword keyword
     * @return List<TraceNodeConfig>
     */
    @Override
    public List<TraceNodeConfig> searchPage(int offset, int limit, String keyword) {
        return null;
    }

    /**
     * 不使用该方法
     * @param offset offset
     * @param limit limit
     * @param areaId areaId
     * @return List<TraceNodeConfig>
     */
    @Override
    public List<TraceNodeConfig> findRange(int offset, int limit, int areaId) {
        return null;
    }

    /**
     * 不使用该方法
     * @param traceNodeConfig traceNodeConfig
     * @param limit limit
     * @param offset offset
     * @return List<String>
     */
    @Override
    public List<String> findNames(TraceNodeConfig traceNodeConfig, int limit, int offset) {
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
    public List<String> findNameList(TraceNodeConfig e, int page, int size, int parentId) {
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
     * @param name name
     * @param id id
     * @return boolean
     */
    @Override
    public boolean existsByKey(String name, int id) {
        return false;
    }

    /**
     * 不使用该方法
     * @return List<TraceNodeConfig>
     */
    @Override
    public List<TraceNodeConfig> findAll() {
        return null;
    }

    /**
     * 不使用该方法
     * @param areaId areaId
     * @return List<TraceNodeConfig>
     */
    @Override
    public List<TraceNodeConfig> findByParentId(int areaId) {
        return null;
    }

    public boolean hasNoConfigForProduct(String productId) {
        // Returns true when the query finds no row for this productId and user; full rows are
        // fetched only to test whether the result is empty.
        return ListUtils.isEmpty(DataSupport.select().where("productID = ? and userid = ?", productId, userId).find(TraceNodeConfig.class));
    }

    public List<TraceNodeConfig> findByProductId(String productId) {
        // ProductID and productID name the same column, because SQLite column names ignore case.
        List<TraceNodeConfig> nodeConfigs = DataSupport.select().where("ProductID = ? and userid = ?", productId, userId).find(TraceNodeConfig.class);
        // A null or empty result is swapped for a new empty list, so callers can iterate without a
        // null check.
        return ListUtils.isEmpty(nodeConfigs) ? new ArrayList<TraceNodeConfig>() : nodeConfigs;
    }

    public List<ConfigText> findTextConfigs(String nodeId) {
        // Reads the node's ConfigText rows for the current user; unlike findByProductId, the
        // result is returned without the empty-list substitution.
        return DataSupport.select().where("nodeID = ? and userid = ?", nodeId, userId).find(ConfigText.class);
    }

    public List<ConfigOption> findOptionConfigs(String nodeId) {
        // Applies the same nodeID and user filter as the text configs, here to ConfigOption rows.
        return DataSupport.select().where("nodeID = ? and userid = ?", nodeId, userId).find(ConfigOption.class);
    }

    public List<ConfigDatetime> findDatetimeConfigs(String nodeId) {
        // Applies the same nodeID and user filter, here to ConfigDatetime rows, with LitePal's
        // result passed through unchanged.
        return DataSupport.select().where("nodeID = ? and userid = ?", nodeId, userId).find(ConfigDatetime.class);
    }

    public List<ConfigImage> findImageConfigs(String nodeId) {
        // Applies the same nodeID and user filter, here to ConfigImage rows, again without the
        // empty-list substitution.
        return DataSupport.select().where("nodeID = ? and userid = ?", nodeId, userId).find(ConfigImage.class);
    }
}
