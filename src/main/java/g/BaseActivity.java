package g;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the other version's screens.
 */
public class BaseActivity extends AppCompatActivity {
}
