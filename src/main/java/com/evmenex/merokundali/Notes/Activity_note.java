/*
 * Keeps short notes in a private SQLite database opened in onCreate. populate reloads every row
 * into notes, newest first, and refreshes the inner adapter, which reads notes directly. The add
 * button and the swipe callback each change the table and then call populate, so after each change
 * the list mirrors the table.
 */
package com.evmenex.merokundali.Notes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmenex.merokundali.R;

import java.util.ArrayList;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

/**
 * Notes kept on the device in note_tb, newest first. A note swiped left or right is deleted.
 */
public class Activity_note extends AppCompatActivity {
    RecyclerView mrecycler;
    EditText et_note;
    SQLiteDatabase database;
    /**
     * Each entry holds the row id at index 0 and the note text at index 1, and its list index is
     * the adapter position.
     */
    ArrayList<String[]> notes = new ArrayList<>();
    /**
     * Created with the activity so that populate can notify it; it holds no list of its own.
     */
    Adapter_note adapter = new Adapter_note();

    /**
     * No drag directions and swipes in both directions, so rows cannot be reordered, only swiped
     * away.
     */
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The adapter position indexes notes, which gives the id of the row to delete.
            database.execSQL("delete from note_tb where id=?", new Object[]{notes.get(viewHolder.getAdapterPosition())[0]});
            // Reloading from the table drops the deleted note and realigns positions with notes.
            populate();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            new RecyclerViewSwipeDecorator.Builder(Activity_note.this, c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            // The superclass applies the swipe offset to the row.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_note);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_notes));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        database = openOrCreateDatabase("notes", MODE_PRIVATE, null);
        // AUTOINCREMENT gives each new note a higher id than any before, which the newest-first
        // order relies on.
        database.execSQL("CREATE TABLE if not exists `note_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `note` TEXT)");

        et_note = findViewById(R.id.et_note);
        mrecycler = findViewById(R.id.recycler);
        mrecycler.setLayoutManager(new LinearLayoutManager(this));
        mrecycler.setAdapter(adapter);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(mrecycler);

        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input is ignored, though accepted text is stored
                // untrimmed.
                if (!et_note.getText().toString().trim().isEmpty()) {
                    database.execSQL("insert into note_tb(note) values(?)", new Object[]{et_note.getText().toString()});
                    // Clearing the field before reloading means a second tap finds it empty and
                    // adds nothing.
                    et_note.setText("");
                    populate();
                }
            }
        });
        populate();
    }

    void populate() {
        notes.clear();
        // Ordering by id descending puts the latest note first, for instance ids 3, 2, 1.
        Cursor cursor = database.rawQuery("select id, note from note_tb order by id desc", null);
        while (cursor.moveToNext()) {
            notes.add(new String[]{cursor.getString(0), cursor.getString(1)});
        }
        cursor.close();
        // The whole list redraws, since any row may have shifted.
        adapter.notifyDataSetChanged();
    }

    class Adapter_note extends RecyclerView.Adapter<Adapter_note.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView note;

            MyViewHolder(View view) {
                super(view);
                // text1 is the single text view of Android's simple_list_item_1 layout, which is
                // inflated below.
                note = view.findViewById(android.R.id.text1);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.note.setText(notes.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return notes.size();
        }
    }
}
