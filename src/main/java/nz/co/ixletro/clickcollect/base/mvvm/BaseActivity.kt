/*
 * Abstract AppCompatActivity parent for screens; it adds no behaviour of its own.
 */
package nz.co.ixletro.clickcollect.base.mvvm

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
