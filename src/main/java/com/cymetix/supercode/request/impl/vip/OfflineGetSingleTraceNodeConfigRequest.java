/*
 * Describes the remote call named OfflineGetSingleTraceNodeConfig, whose result type is
 * OfflineGetSingleTraceNodeConfigRespons, along with a Param holder for a product batch ID and a
 * node ID. The request itself supplies only the method name and takes everything else from
 * ApiRequest.
 */
package com.cymetix.supercode.request.impl.vip;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.vip.OfflineGetSingleTraceNodeConfigRespons;

import java.io.Serializable;

/**
 * 单个节点配置项.
 */
public class OfflineGetSingleTraceNodeConfigRequest<T extends OfflineGetSingleTraceNodeConfigRespons> extends
        ApiRequest<OfflineGetSingleTraceNodeConfigRespons> {

    @Override
    protected String getMethod() {
        return "OfflineGetSingleTraceNodeConfig";
    }

    /**
     * Serializable holder for the two inputs. Each field carries an ObjectTag whose name differs
     * from the field name; for example, nodeid is tagged NodeID.
     */
    public static class Param implements Serializable {

        @ObjectTool.ObjectTag(name = "ProductBatchID")
        String productbatchid;

        @ObjectTool.ObjectTag(name = "NodeID")
        String nodeid;

        public String getProductbatchid() {
            return productbatchid;
        }

        public void setProductbatchid(String productbatchid) {
            this.productbatchid = productbatchid;
        }

        public String getNodeid() {
            return nodeid;
        }

        public void setNodeid(String nodeid) {
            this.nodeid = nodeid;
        }

    }

}
