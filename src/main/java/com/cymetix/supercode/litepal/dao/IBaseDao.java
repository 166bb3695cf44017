/*
 * Contract shared by the DAOs: saving, deleting, counting, existence checks and paged or full
 * reads for one entity type T. Implementations may return fixed values for operations they do not
 * support.
 */
package com.cymetix.supercode.litepal.dao;

import java.util.List;

public interface IBaseDao<T> {

    boolean save(T t);

    int deleteAll();

    int deleteByKey(String key);

    int deleteById(int id);

    int deleteByIdAndKey(int id, String key);

    int countById(int id);

    int countRange(int id);

    void saveAll(List<T> datas);

    /**
     * In the shown implementations, position is a 1-based page number with pageSize rows per page.
     */
    List<T> findPage(int pageSize, int position);

    List<T> searchPage(int pageSize, int position, String key);

    List<T> findRange(int position, int pageSize, int id);

    List<String> findNames(T bean, int pageSize, int position);

    List<String> findNameList(T bean, int pageSize, int position, int id);

    int count();

    int countByParentId(int parentId);

    boolean existsName(String name);

    boolean existsCode(String code);

    boolean existsByKey(String key, int id);

    List<T> findAll();

    List<T> findByParentId(int id);

}
