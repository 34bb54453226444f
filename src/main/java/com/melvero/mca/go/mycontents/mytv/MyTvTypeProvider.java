package com.melvero.mca.go.mycontents.mytv;

import com.melvero.mca.go.mycontents.types.MyContentType;

/**
 * Interface for myTV type list providers.
 */
public interface MyTvTypeProvider
{
    /**
     * Retrieves the my contents type.
     * @return my type
     */
    public MyContentType getMyTvType();
}
