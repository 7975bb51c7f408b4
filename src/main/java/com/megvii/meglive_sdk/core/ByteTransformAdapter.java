/*
 * Adapts DeltaUtil.decodeJsonStr to the ByteTransformer interface, passing key and bytes straight
 * through and returning its result.
 */
package com.megvii.meglive_sdk.core;

import com.megvii.action.fmp.liveness.lib.api.DeltaUtil;
import com.megvii.meglive_sdk.codec.ByteTransformer;

public final class ByteTransformAdapter  implements ByteTransformer {
    @Override
    public final byte[] transform(String key, byte[] data) {
        return DeltaUtil.decodeJsonStr(key, data);
    }
}
