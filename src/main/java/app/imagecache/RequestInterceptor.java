package app.imagecache;

import dc.b0_2;
import dc.z_2;

public interface RequestInterceptor {
    b0_2 intercept(z_2 request);
}
