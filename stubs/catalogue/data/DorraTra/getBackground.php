{"data": [
  {"Category_Name": "Plain 1", "Background_Name": [{"Name": "plain1_1"}]},
  {"Category_Name": "Texture", "Background_Name": [
    {"Name": "texture_1"}, {"Name": "texture_2"}, {"Name": "texture_3"}, {"Name": "texture_4"},
    {"Name": "texture_5"}, {"Name": "texture_6"}, {"Name": "texture_7"}, {"Name": "texture_8"},
    {"Name": "texture_9"}, {"Name": "texture_10"}, {"Name": "texture_11"}, {"Name": "texture_12"}
  ]}
]}
