// Stand-in for the other makers' screens (com.politics, com.yft, com.yxw, com.zimeiti): each
// extends this plain page, which shows its own name and every extra it was opened with (a
// catalog as its id, name and politics kind).
package standin.screen;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.model.news.CatalogItem;

public class StandInScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(getClass().getSimpleName());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof CatalogItem) {
                    CatalogItem catalog = (CatalogItem) value;
                    value = catalog.getCatid() + " " + catalog.getCatname() + " politics_type " + catalog.politics_type
                            + " " + catalog.politics_identification;
                }
                text.append('\n').append(key).append(": ").append(value);
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
