/*
 * Lets the user name a hamster whose picture arrives as a base64 extra in the intent. On opening,
 * it reads the hamster with the given id and deletes it from the database and from MainActivity's
 * list. On save, it stores a new Hamster with the entered name and the old hamster's genes. The
 * new hamster is added, with the id returned by save, to MainActivity's shared list.
 */
package com.project.mopware.hamster.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.project.mopware.hamster.Managers.HamsterManager;
import com.project.mopware.hamster.Models.Hamster;
import com.project.mopware.hamster.R;

public class NameHamActivity extends AppCompatActivity {
    ImageView save;
    EditText name;
    String sname;
    ImageView hamimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_ham);
        hamimage = (ImageView)findViewById(R.id.base64image);
        final String image = getIntent().getStringExtra("base64");
        // Decodes with Base64.DEFAULT, then BitmapFactory builds the bitmap from the full decoded
        // byte array.
        byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        hamimage.setImageBitmap(decodedByte);
        // The id arrives as a string extra and is parsed to an int for each manager call.
        final String id =getIntent().getExtras().getString("id");
        final HamsterManager hm = new HamsterManager(this);
        Log.i("NameHamActivity",id);
        // Loaded before the delete below so that its genes can still be copied into the renamed
        // hamster.
        final Hamster haux= hm.queryHamstersById(Integer.parseInt(id));
        Log.i("NameHam",id+" deleted: "+hm.delete(Integer.parseInt(id)));
        MainActivity.eliminarHamId(Integer.parseInt(id));
        save = (ImageView) findViewById(R.id.save);
        name=(EditText)findViewById(R.id.name);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and shows the error instead of saving. A
                // non-empty name is stored untrimmed.
                if(name.getText().toString().trim().length()>0){
                    sname=name.getText().toString();
                    Hamster h = new Hamster(sname, image, 25, false, haux.getGenes(),false);
                   // save returns the new row id, and the model needs it so that later removals by
                   // id can find this hamster.
                   int idAux= hm.save(h);
                    h.setId(idAux);
                    MainActivity.hamsters.add(h);
                    MainActivity.adapter.notifyDataSetChanged();
                    onBackPressed();
                }else{
                    name.setError(getString(R.string.name_required));
                }
            }
        });

    }
}
