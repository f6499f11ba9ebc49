/*
 * Abstract holder that keeps a given view and leaves binding of data of type T to subclasses
 * through initData.
 */
package unnamed;

import android.view.View;

public abstract class BaseContentHolder <T>{
    protected View contentView;
    public BaseContentHolder(View contentView){
        this.contentView = contentView;
    }

    public View getContentView(){
        return contentView;
    }

    public abstract void initData(T t);


}
