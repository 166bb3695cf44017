/*
 * Holds a paged user list reply, pairing a Page descriptor with the rows of Users entities. The
 * field Page shares its type's name, so the bare word Page in the getter and setter bodies refers
 * to the field.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.Users;
import com.cymetix.supercode.request.result.model.Page;

import java.io.Serializable;
import java.util.List;

public class GetSysUserResponse implements Serializable {

    private Page Page;
    private List<Users> Rows;

    public Page getPage() {
        return Page;
    }

    public void setPage(Page Page) {
        this.Page = Page;
    }

    public List<Users> getRows() {
        return Rows;
    }

    public void setRows(List<Users> Rows) {
        this.Rows = Rows;
    }

}
