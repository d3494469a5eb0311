/*
 * Empty class whose only content is the @BindingBuildInfo annotation.
 */
package com.jalsavel.me;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
