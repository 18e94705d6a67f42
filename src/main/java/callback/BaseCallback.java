package callback;

import com.qianfanyun.base.entity.BaseEntity;

/**
 * The forum API callback under the name the settings screens use; QfCallback holds the logic.
 */
public abstract class BaseCallback<T extends BaseEntity> extends QfCallback<T> {
}
