package com.milalor.tigopostpaid.providers;

import android.support.v4.content.FileProvider;

/**
 * Class that extends {@link FileProvider}.
 */
public class JuvoFileProvider extends FileProvider {
}
