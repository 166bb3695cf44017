/*
 * Holds a list of GenerateBatch entities from the litepal.entity package, so the listed batches
 * already have that entity type.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.GenerateBatch;

import java.io.Serializable;
import java.util.List;

public class GetBatchListByCorpIDResponse implements Serializable {

    private List<GenerateBatch> BatchList;

    public List<GenerateBatch> getBatchList() {
        return BatchList;
    }

    public void setBatchList(List<GenerateBatch> BatchList) {
        this.BatchList = BatchList;
    }

}
