{"data": [
  {"Category_Name": "Badges", "Stickers_Data": [{"Name": "sticker_badge_1"}, {"Name": "sticker_badge_2"}]},
  {"Category_Name": "Love", "Stickers_Data": [{"Name": "sticker_love_1"}]}
]}
