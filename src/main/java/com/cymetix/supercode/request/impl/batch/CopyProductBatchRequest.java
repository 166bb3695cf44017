/*
 * Reuses every field and the body of EditProductBatchRequest and only changes the API method name
 * to ProductBatchCopy.
 */
package com.cymetix.supercode.request.impl.batch;

import com.cymetix.supercode.request.result.batch.AddProductBatchRespons;

/**
 * 复制产品批次（连同节点配置）：参数同修改批次，ProductBatchID为被复制的批次
 */
public class CopyProductBatchRequest<T extends AddProductBatchRespons> extends EditProductBatchRequest<T> {

    @Override
    protected String getMethod() {
        return "ProductBatchCopy";
    }
}
